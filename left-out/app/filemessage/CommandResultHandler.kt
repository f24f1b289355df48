package app.filemessage

import com.google.gson.internal.d_2
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdMalformedDataException
import app.callbacks.ChannelManager
import app.callbacks.BroadcastChannelAction
import app.callbacks.BroadcastMessageAction
import app.channel.BaseChannel
import app.channel.GroupChannel
import app.channel.FeedChannel
import app.command.BaseCommand
import app.command.MessageCommand
import app.command.ReceiveCommand
import app.command.UpdateMessageCommand
import app.command.UpdateReceiveCommand
import app.common.invokeOnChannel
import app.message2.BaseMessage
import app.message2.FileMessage
import app.message2.UserMessage
import app.message2.MessageStatus
import app.sdk.util.ApiResult
import app.sdk.util.ResponseSuccess
import app.sdk.util.ResponseFailure
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import app.socket2.ResponseListener
import app.chat.handler.MessageResultCallback
import sendbird.log.SendbirdLog

/**
 * Routes one socket response to the caller's callback. The callback's shape depends on type: for 0
 * it is a function of (result, fromFallbackApi), otherwise it is a nullable MessageResultCallback.
 */
class CommandResultHandler(
    val command: BaseCommand,
    val context: ChannelManager,
    val channel: BaseChannel,
    val callback: Any?,
    // 0 handles a sent message response, anything else an updated message response.
    val type: Int
) : ResponseListener {

    /**
     * Each branch reports through the callback at most once. A result that is neither
     * ResponseSuccess nor ResponseFailure reports nothing.
     */
    override fun onResult(result: ApiResult) {
        when (type) {
            0 -> {
                if (result is ResponseSuccess) {
                    val response = result.value
                    if (response is ReceiveCommand) {
                        // Only SendbirdException becomes a failure callback; any other exception
                        // propagates out of onResult.
                        try {
                            SendbirdLog.debugLog("handleNewMessageSent(command: $response, channel: ${channel.toFullString()})")
                            val message = d_2.j(context.session, context, response)

                            // The send path accepts only a FileMessage. Any other message kind is
                            // reported as malformed data through the catch below.
                            if (message !is FileMessage) {
                                val error = SendbirdMalformedDataException("Failed to create BaseMessage in handleNewMessageResponse() with command [${response.payload}]")
                                SendbirdLog.logWarning(error.message)
                                throw error
                            }

                            val sender = context.session.currentUser
                            // Only the current user's own messages cache their file reference, and
                            // both the reference and the user must be non-null.
                            if (BaseMessage.isSentBy(message, sender)) {
                                val fileRef = message.fileRef
                                if (fileRef != null && sender != null) {
                                    sender.cacheFile(fileRef)
                                }
                            }

                            // Only group and feed channels apply the new message to channel state;
                            // other channel types skip any broadcast.
                            if (channel is GroupChannel || channel is FeedChannel) {
                                // A null result from the channel counts as no broadcast.
                                val shouldBroadcast = invokeOnChannel(channel, ChannelMessageUpdate(message, context, channel, 0)) as Boolean?
                                if (shouldBroadcast == true) {
                                    context.broadcast(BroadcastChannelAction(channel, 19), true)
                                }
                            }

                            val success = ResponseSuccess(message)
                            val fromFallbackApi = response.fromFallbackApi
                            SendbirdLog.debugLog("send command result: $success, fromFallbackApi: $fromFallbackApi")
                            // Status is set before the callback, so the receiver already sees a
                            // succeeded message.
                            message.status = MessageStatus.SUCCEEDED
                            (callback as (Any, Boolean) -> Unit)(EitherLeft(message), fromFallbackApi)
                        } catch (e: SendbirdException) {
                            val failure: ApiResult = ResponseFailure(e, false)
                            // fromFallbackApi is still read from the response, so a failure here
                            // reports the same source as the reply.
                            val fromFallbackApi = response.fromFallbackApi
                            SendbirdLog.debugLog("send command result: $failure, fromFallbackApi: $fromFallbackApi")
                            if (failure is ResponseSuccess) {
                                (failure.value as FileMessage).status = MessageStatus.SUCCEEDED
                                (callback as (Any, Boolean) -> Unit)(EitherLeft(failure.value), fromFallbackApi)
                            } else {
                                (callback as (Any, Boolean) -> Unit)(EitherRight((failure as ResponseFailure).exception), fromFallbackApi)
                            }
                        }
                        // Returning here keeps the malformed-response path below for responses
                        // that are not a ReceiveCommand.
                        return
                    }
                    // Reached when the reply has another command type. The cast requires type 0
                    // handlers to be built with a MessageCommand.
                    val error = SendbirdMalformedDataException("Failed to parse response in sendMessage(). sendCommand=${(command as MessageCommand).toPayload()}, received=$response")
                    SendbirdLog.logWarning(error.message)
                    val responseFailure: ApiResult = ResponseFailure(error, false)
                    // fromFallbackApi is reported as false because there is no ReceiveCommand to
                    // read it from.
                    SendbirdLog.debugLog("send command result: $responseFailure, fromFallbackApi: false")
                    if (responseFailure is ResponseSuccess) {
                        (responseFailure.value as FileMessage).status = MessageStatus.SUCCEEDED
                        (callback as (Any, Boolean) -> Unit)(EitherLeft(responseFailure.value), false)
                    } else {
                        (callback as (Any, Boolean) -> Unit)(EitherRight((responseFailure as ResponseFailure).exception), false)
                    }
                } else if (result is ResponseFailure) {
                    val message = result.toString()
                    // Transport failures pass their own fromFallbackApi through unchanged.
                    val fromFallbackApi = result.fromFallbackApi
                    SendbirdLog.debugLog("send command result: $message, fromFallbackApi: $fromFallbackApi")
                    (callback as (Any, Boolean) -> Unit)(EitherRight(result.exception), fromFallbackApi)
                }
            }
            else -> {
                if (result is ResponseSuccess) {
                    val response = result.value
                    if (response is UpdateReceiveCommand) {
                        try {
                            SendbirdLog.debugLog("handleUpdateMessageResponse(command: $response, channel: ${channel.toFullString()})")
                            val message = d_2.j(context.session, context, response)

                            // The update path accepts only a UserMessage; anything else is
                            // reported as malformed data.
                            if (message !is UserMessage) {
                                val error = SendbirdMalformedDataException("Failed to create BaseMessage in handleUpdateMessageResponse() with command [${response.payload}]")
                                SendbirdLog.logWarning(error.message)
                                throw error
                            }

                            val sender = context.session.currentUser
                            if (BaseMessage.isSentBy(message, sender)) {
                                val fileRef = message.fileRef
                                if (fileRef != null && sender != null) {
                                    sender.cacheFile(fileRef)
                                }
                            }

                            if (channel is GroupChannel || channel is FeedChannel) {
                                // A null result counts as neither the channel nor the cache having
                                // changed.
                                val changes = invokeOnChannel(channel, ChannelMessageUpdate(message, context, channel, 2)) as Pair<Boolean, Boolean>?
                                    ?: Pair(false, false)
                                val channelChanged = changes.first
                                val cacheChanged = changes.second
                                // The message update is broadcast for every group or feed channel,
                                // even when neither flag is set.
                                context.broadcastMessage(BroadcastMessageAction(channel, message, 7))
                                if (channelChanged || cacheChanged) {
                                    context.broadcast(BroadcastChannelAction(channel, 21), true)
                                }
                                // The sync broadcast is sent only for group channels whose cache
                                // changed.
                                if (channel is GroupChannel && cacheChanged) {
                                    context.broadcastSync(BroadcastChannelAction(channel, 22))
                                }
                            }

                            (callback as MessageResultCallback?)?.onResult(message, null)
                        } catch (e: SendbirdException) {
                            val failure: ApiResult = ResponseFailure(e, false)
                            if (failure is ResponseSuccess) {
                                (callback as MessageResultCallback?)?.onResult(failure.value as UserMessage, null)
                            } else {
                                (callback as MessageResultCallback?)?.onResult(null, (failure as ResponseFailure).exception)
                            }
                        }
                        return
                    }
                    // The cast requires handlers with a non-zero type to be built with an
                    // UpdateMessageCommand.
                    val error = SendbirdMalformedDataException("Failed to parse response in updateMessage(). updateCommand=${(command as UpdateMessageCommand).toPayload()}, received=$response")
                    SendbirdLog.logWarning(error.message)
                    val responseFailure: ApiResult = ResponseFailure(error, false)
                    if (responseFailure is ResponseSuccess) {
                        (callback as MessageResultCallback?)?.onResult(responseFailure.value as UserMessage, null)
                    } else {
                        (callback as MessageResultCallback?)?.onResult(null, (responseFailure as ResponseFailure).exception)
                    }
                } else if (result is ResponseFailure) {
                    (callback as MessageResultCallback?)?.onResult(null, result.exception)
                }
            }
        }
    }
}
