package app.filemessage

import app.callbacks.BroadcastChannelAction
import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.channel.ChannelResultCallback
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.chat.Sender
import app.chat.User2
import app.chat.handler.MessageResultCallback
import app.command.SendMessageCommand
import app.command.UserMessageCommand
import app.message2.BaseMessage
import app.message2.MessageStatus2
import app.message2.UserMessage
import app.sdk.util.ApiResult
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.socket2.ResponseListener
import app.text.ChannelChecker
import com.google.gson.internal.MessageFactory
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdMalformedDataException
import formurl.DispatchLambda
import sendbird.log.SendbirdLog

/**
 * result 의 타입을 보고 결과 처리를 다르게 해야 하는 경우.
 */
class SendResultHandler(
    private val sendCommand: SendMessageCommand,
    private val sendContext: ChannelManager,
    private val channel: BaseChannel,
    private val fallbackHandler: MessageSender,
    private val fallbackChannel: BaseChannel,
    callback: ChannelResultCallback?,
    private val pendingMessage: UserMessage
) : ResponseListener {
    private val callback: MessageResultCallback? = callback
    /**
     * Each result ends in at most one report: the direct callback or fallback dispatch on success,
     * or onSendMessageFailed on failure.
     */
    override fun onResult(result: ApiResult<*>) {
        when (result) {
            is ResponseSuccess<*> -> {
                val command = result.value
                // A success whose value is not a UserMessageCommand is reported as a
                // malformed-data failure, without building a message.
                if (command !is UserMessageCommand) {
                    val exception: SendbirdMalformedDataException =
                        SendbirdMalformedDataException("Failed to parse response in sendMessage(). sendCommand=" + sendCommand.toPayload() + ", received=" + result.value)
                    SendbirdLog.logWarning(exception.message)
                    val failure = ResponseFailure(exception, false)
                    SendbirdLog.debugFormat("send command result: " + failure + ", fromFallbackApi: false")
                    // A clone carries the FAILED status and error code while the pending message
                    // is passed unchanged. Null is passed if the clone is not a UserMessage.
                    val failedMessage: UserMessage? = BaseMessage.clone(pendingMessage) as? UserMessage
                    if (failedMessage != null) {
                        failedMessage.setSendingStatus(MessageStatus2.FAILED)
                        failedMessage.errorCode = failure.exception.code
                    }
                    fallbackHandler.onSendMessageFailed(fallbackChannel, pendingMessage, failedMessage, failure.exception, callback)
                    return
                }

                try {
                    val channel: BaseChannel = channel
                    SendbirdLog.debugFormat("handleNewMessageSent(command: " + command + ", channel: " + channel.toSummaryString() + ")")
                    val baseMessage: BaseMessage? =
                        MessageFactory.createMessage(sendContext.context, sendContext, command)
                    // Throwing here sends creation failures through the catch below, like any
                    // other send error.
                    if (baseMessage !is UserMessage) {
                        val exception: SendbirdMalformedDataException = SendbirdMalformedDataException(
                            "Failed to create BaseMessage in handleNewMessageResponse() with command [" + command.payload + "]"
                        )
                        SendbirdLog.logWarning(exception.message)
                        throw exception
                    }
                    val currentUser: User2? = sendContext.context.currentUser
                    // The sender data on the user's own message refreshes the cached current user.
                    if (BaseMessage.belongsTo(baseMessage, currentUser)) {
                        val sender: Sender? = baseMessage.sender
                        if (sender != null && currentUser != null) {
                            currentUser.updateProperties(sender)
                        }
                    }
                    if (channel is GroupChannel || channel is FeedChannel) {
                        // Kind 1 runs the last-message update. A null result counts as not
                        // updated, and the broadcast is sent only on true.
                        val succeeded: Boolean? =
                            ChannelChecker.applyToGroupChannel(channel, ChannelUpdateLambda(baseMessage, sendContext, channel, 1)) as Boolean?
                        if (succeeded != null && succeeded) {
                            sendContext.broadcast(BroadcastChannelAction(channel, 20), true)
                        }
                    }
                    val successResult = ResponseSuccess(baseMessage)
                    val fromFallbackApi: Boolean = command.fromFallbackApi
                    SendbirdLog.debugFormat("send command result: " + successResult + ", fromFallbackApi: " + fromFallbackApi)
                    // The status is set to SUCCEEDED before the callback or dispatch sees the
                    // message.
                    baseMessage.setSendingStatus(MessageStatus2.SUCCEEDED)
                    // Results that came through the fallback API go through
                    // MessageSender.dispatch. Otherwise the callback gets the message with no
                    // error.
                    if (fromFallbackApi) {
                        MessageSender.dispatch(fallbackChannel, fallbackHandler, baseMessage, DispatchLambda(21, callback, successResult))
                    } else if (callback != null) {
                        callback.onResult(baseMessage, null)
                    }
                } catch (exception2: SendbirdException) {
                    val failure = ResponseFailure(exception2, false)
                    val fromFallbackApi: Boolean = command.fromFallbackApi
                    SendbirdLog.debugFormat("send command result: " + failure + ", fromFallbackApi: " + fromFallbackApi)
                    val failedMessage: UserMessage? = BaseMessage.clone(pendingMessage) as? UserMessage
                    if (failedMessage != null) {
                        failedMessage.setSendingStatus(MessageStatus2.FAILED)
                        failedMessage.errorCode = failure.exception.code
                    }
                    fallbackHandler.onSendMessageFailed(fallbackChannel, pendingMessage, failedMessage, failure.exception, callback)
                }
            }

            is ResponseFailure -> {
                // No message is built from a failure, and the same failed-clone reporting applies.
                SendbirdLog.debugFormat("send command result: " + result + ", fromFallbackApi: " + result.fromFallbackApi)
                val failedMessage: UserMessage? = BaseMessage.clone(pendingMessage) as? UserMessage
                if (failedMessage != null) {
                    failedMessage.setSendingStatus(MessageStatus2.FAILED)
                    failedMessage.errorCode = result.exception.code
                }
                fallbackHandler.onSendMessageFailed(fallbackChannel, pendingMessage, failedMessage, result.exception, callback)
            }
        }
    }
}
