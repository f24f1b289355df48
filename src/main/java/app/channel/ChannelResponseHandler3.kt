package app.channel

import app.chat.handler.CompletionHandler
import app.sdk.util.ApiHelper
import app.sdk.util.ApiResult
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.socket.ResponseListener
import com.google.gson.JsonObject

/**
 * Type 0 handles freeze, type 1 unfreeze, and anything else refreshes the group channel from the
 * response. The merged success and failure dispatches (CallbackDispatcher cases 11, 19, 12 and
 * ProfileUtils indexes 13, 20, 14) are written in place: the handler gets null or the error on the
 * main thread.
 */
internal class ChannelResponseHandler3(private val channel: GroupChannel, private val handler: CompletionHandler?, private val type: Int) :
    ResponseListener {
    override fun onResponse(res: ApiResult<*>) {
        when (type) {
            0 -> {
                if (res is ResponseSuccess) {
                    // The local frozen flag changes only after the server succeeds, so a failure
                    // leaves it as it was.
                    channel.isFrozen = true
                    ApiHelper.dispatchWithStackTrace(handler) { it.onResult(null) }
                } else if (res is ResponseFailure) {
                    ApiHelper.dispatchWithStackTrace(handler) { it.onResult(res.exception) }
                }
            }
            1 -> {
                if (res is ResponseSuccess) {
                    channel.isFrozen = false
                    ApiHelper.dispatchWithStackTrace(handler) { it.onResult(null) }
                } else if (res is ResponseFailure) {
                    ApiHelper.dispatchWithStackTrace(handler) { it.onResult(res.exception) }
                }
            }
            else -> if (res is ResponseSuccess) {
                // The returned channel is not kept; the call runs only for its effect on the
                // cache.
                channel.channelManager.channelCacheManager.getChannelsByType(ChannelType.GROUP, listOf(res.value as JsonObject), true).first() as GroupChannel
                ApiHelper.dispatchWithStackTrace(handler) { it.onResult(null) }
            } else if (res is ResponseFailure) {
                ApiHelper.dispatchWithStackTrace(handler) { it.onResult(res.exception) }
            }
        }
    }
}
