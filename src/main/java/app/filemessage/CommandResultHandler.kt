package app.filemessage

import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdMalformedDataException
import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.channel.GroupChannel
import app.chat.handler.ChannelEventHandler
import app.command.BaseCommand
import app.command.ReceiveMessageCommand
import app.command.UpdateMessageCommand
import app.message.BaseMessage
import app.message.FileMessage
import app.message.UserMessage
import app.message.MessageStatus
import app.sdk.util.ApiResult
import app.sdk.util.ResponseSuccess
import app.sdk.util.ResponseFailure
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import app.socket.ResponseListener
import app.chat.handler.MessageResultCallback
import sendbird.log.SendbirdLog

/**
 * Routes one socket response to the caller's callback. The callback's shape depends on type: for 0
 * it is a function of (result, fromFallbackApi), otherwise it is a nullable MessageResultCallback.
 */
internal class CommandResultHandler(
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
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(result: ApiResult<*>) {
        when (type) {
            0 -> {
                val sent = callback as (Any, Boolean) -> Unit
                if (result is ResponseSuccess<*>) {
                    val response = result.value
                    if (response is ReceiveMessageCommand) {
                        // Only SendbirdException becomes a failure callback; any other exception
                        // propagates out of onResponse.
                        try {
                            SendbirdLog.debug("handleNewMessageSent(command: $response, channel: ${channel.toFullString()})")
                            // The merged message factory (d_2.j) is BaseMessage.create.
                            val message = BaseMessage.create(context.context, context, response.json)

                            // The send path accepts only a FileMessage. Any other message kind is
                            // reported as malformed data through the catch below.
                            if (message !is FileMessage) {
                                val error = SendbirdMalformedDataException("Failed to create BaseMessage in handleNewMessageResponse() with command [${response.payload}]")
                                SendbirdLog.logWarning(error.message)
                                throw error
                            }
                            updateChannel(message, sentMessage = true)

                            val success = ResponseSuccess(message)
                            val fromFallbackApi = response.fromFallbackApi
                            SendbirdLog.debug("send command result: $success, fromFallbackApi: $fromFallbackApi")
                            // Status is set before the callback, so the receiver already sees a
                            // succeeded message.
                            message.sendingStatus = MessageStatus.SUCCEEDED
                            sent(EitherLeft(message), fromFallbackApi)
                        } catch (e: SendbirdException) {
                            // fromFallbackApi is still read from the response, so a failure here
                            // reports the same source as the reply.
                            val fromFallbackApi = response.fromFallbackApi
                            SendbirdLog.debug("send command result: ${ResponseFailure(e, false)}, fromFallbackApi: $fromFallbackApi")
                            sent(EitherRight(e), fromFallbackApi)
                        }
                        // Returning here keeps the malformed-response path below for responses
                        // that are not a received message.
                        return
                    }
                    // Reached when the reply has another command type.
                    val error = SendbirdMalformedDataException("Failed to parse response in sendMessage(). sendCommand=${command.toPayload()}, received=$response")
                    SendbirdLog.logWarning(error.message)
                    // fromFallbackApi is reported as false because there is no received command to
                    // read it from.
                    SendbirdLog.debug("send command result: ${ResponseFailure(error, false)}, fromFallbackApi: false")
                    sent(EitherRight(error), false)
                } else if (result is ResponseFailure) {
                    // Transport failures pass their own fromFallbackApi through unchanged.
                    val fromFallbackApi = result.fromFallbackApi
                    SendbirdLog.debug("send command result: $result, fromFallbackApi: $fromFallbackApi")
                    sent(EitherRight(result.exception), fromFallbackApi)
                }
            }
            else -> {
                val updated = callback as MessageResultCallback?
                if (result is ResponseSuccess<*>) {
                    val response = result.value
                    if (response is UpdateMessageCommand) {
                        try {
                            SendbirdLog.debug("handleUpdateMessageResponse(command: $response, channel: ${channel.toFullString()})")
                            val message = BaseMessage.create(context.context, context, response.json)

                            // The update path accepts only a UserMessage; anything else is
                            // reported as malformed data.
                            if (message !is UserMessage) {
                                val error = SendbirdMalformedDataException("Failed to create BaseMessage in handleUpdateMessageResponse() with command [${response.payload}]")
                                SendbirdLog.logWarning(error.message)
                                throw error
                            }
                            updateChannel(message, sentMessage = false)
                            // The message update is broadcast for every group channel.
                            if (channel is GroupChannel) {
                                context.broadcast({ (it as? ChannelEventHandler)?.onMessageUpdated(channel, message) }, true)
                            }
                            updated?.onResult(message, null)
                        } catch (e: SendbirdException) {
                            updated?.onResult(null, e)
                        }
                        return
                    }
                    val error = SendbirdMalformedDataException("Failed to parse response in updateMessage(). updateCommand=${command.toPayload()}, received=$response")
                    SendbirdLog.logWarning(error.message)
                    updated?.onResult(null, error)
                } else if (result is ResponseFailure) {
                    updated?.onResult(null, result.exception)
                }
            }
        }
    }

    /**
     * The sender data on the user's own message refreshes the cached current user; in a group
     * channel a sent message becomes the last message, an edited one replaces it when it is the
     * last one (a change is broadcast), and the message
     * goes to the cache (the merged ChannelMessageUpdate kinds 0 and 2, written in place as
     * SendResultHandler does for text messages).
     */
    private fun updateChannel(message: BaseMessage, sentMessage: Boolean) {
        val currentUser = context.context.currentUser
        val sender = message.sender
        if (sender != null && currentUser != null && sender.userId == currentUser.userId) {
            currentUser.nickname = sender.nickname
            currentUser.profileUrl = sender.profileUrl
        }
        if (channel is GroupChannel) {
            // An edit of the channel's last message (the same id, a newer update) replaces it
            // (ChannelUpdateLambda's last kind, written in place).
            val changed = if (sentMessage) channel.updateLastMessage(message) else synchronized(channel) {
                val last = channel.lastMessage
                (last != null && last.messageId == message.messageId && message.updatedAt > last.updatedAt).also { if (it) channel.lastMessage = message }
            }
            if (changed) context.channelCacheManager.upsertChannel(channel, true)
            context.channelCacheManager.upsertMessages(channel, listOf(message))
            if (changed) {
                context.broadcast({ (it as? ChannelEventHandler)?.onChannelChanged(channel) }, true)
            }
        }
    }
}
