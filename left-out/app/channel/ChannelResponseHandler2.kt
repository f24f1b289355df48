/*
 * Turns a channel request's result into a callback for one OpenChannel, choosing the branch by
 * mode. With MODE_DELETE, a success calls ChannelDeleter.delete with the channel url, copies
 * participant_count from the response command into the channel and reports null. In any other
 * mode, a success puts the channel in OpenChannel.channelCache when a current user exists and then
 * refreshes it. In both modes, a failure's exception goes to the handler through
 * ApiHelper.dispatchWithStackTrace.
 */
package app.channel

import cache.ChannelDeleter
import app.chat.handler.CompletionHandler
import app.command.ReceiveCommand
import json.getIntOrNull
import app.socket.ResponseListener
import sdk.ChatSdk
import app.sdk.util.ApiHelper
import app.sdk.util.ApiResult
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess

class ChannelResponseHandler2(private val channel: OpenChannel, private val handler: CompletionHandler?, val mode: Int) : ResponseListener {
    override fun onResponse(response: ApiResult) {
        when (mode) {
            MODE_DELETE -> {
                when (response) {
                    is ResponseSuccess -> {
                        ChannelDeleter.delete(channel.url)

                        // The success value must be a ReceiveCommand here; any other type makes
                        // this cast throw ClassCastException.
                        val fakeReceiveChangelogsCommand = response.value as ReceiveCommand

                        // update participant count
                        fakeReceiveChangelogsCommand.json.getIntOrNull("participant_count")?.let {
                            channel.participantCount = it
                        }

                        ApiHelper.dispatchWithStackTrace(handler) { it.onResult(null) }
                    }
                    is ResponseFailure -> ApiHelper.dispatchWithStackTrace(handler) { it.onResult(response.exception) }
                }
            }

            else -> {
                when (response) {
                    is ResponseSuccess -> {
                        // add to channel cache
                        if (ChatSdk.getCurrentUser() != null) {
                            // The cache is a shared companion map, so the write holds its lock.
                            synchronized(OpenChannel.channelCache) {
                                OpenChannel.channelCache[channel.url] = channel
                            }
                        }

                        // refresh channel
                        channel.refreshChannel { e -> handler?.onResult(e) }
                    }
                    is ResponseFailure -> ApiHelper.dispatchWithStackTrace(handler) { it.onResult(response.exception) }
                }
            }
        }
    }

    companion object {
        // modes
        private const val MODE_DELETE = 0
    }
}
