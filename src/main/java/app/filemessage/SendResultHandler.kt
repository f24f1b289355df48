/*
 * Handles the reply to a user-message send command. A successful reply must carry a
 * ReceiveMessageCommand that builds into a UserMessage. In that case the current user's nickname
 * and profile URL are refreshed from the user's own message, a group channel's last message and
 * the cache are updated, and the callback gets the message marked SUCCEEDED. Each failure goes the
 * same way: a reply of the wrong type, a built message that is not a UserMessage, a
 * SendbirdException while handling, or a failure reply. The pending message is cloned, the clone
 * is marked FAILED with the exception's code, and both go to the MessageSender's
 * handleUserMessageFailure on fallbackChannel with the callback.
 */
package app.filemessage

import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.channel.GroupChannel
import app.chat.User
import app.chat.handler.MessageResultCallback
import app.command.SendMessageCommand
import app.chat.handler.ChannelEventHandler
import app.command.ReceiveMessageCommand
import app.message.BaseMessage
import app.message.MessageStatus
import app.message.UserMessage
import app.sdk.util.ApiResult
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.socket.ResponseListener
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdMalformedDataException
import sendbird.log.SendbirdLog

/**
 * result 의 타입을 보고 결과 처리를 다르게 해야 하는 경우.
 */
internal class SendResultHandler(
    private val sendCommand: SendMessageCommand,
    private val channelManager: ChannelManager,
    private val channel: BaseChannel,
    private val fallbackHandler: MessageSender,
    private val fallbackChannel: BaseChannel,
    callback: MessageResultCallback?,
    private val pendingMessage: UserMessage
) : ResponseListener {
    private val callback: MessageResultCallback? = callback
    override fun onResponse(result: ApiResult<*>) {
        when (result) {
            is ResponseSuccess<*> -> {
                val command = result.value
                // A reply of any other type is treated as a parse failure. It is logged and failed
                // like the other cases, with the failure flagged as not from the fallback API.
                if (command !is ReceiveMessageCommand) {
                    val exception: SendbirdMalformedDataException =
                        SendbirdMalformedDataException("Failed to parse response in sendMessage(). sendCommand=" + sendCommand.toPayload() + ", received=" + result.value)
                    SendbirdLog.logWarning(exception.message)
                    val failure = ResponseFailure(exception, false)
                    SendbirdLog.debugFormat("send command result: " + failure + ", fromFallbackApi: false")
                    // Cloning leaves the pending message untouched. If the clone is not a
                    // UserMessage, null is passed as the failed message, while the original
                    // pending message is still passed.
                    val failedMessage: UserMessage? = BaseMessage.clone(pendingMessage) as? UserMessage
                    if (failedMessage != null) {
                        failedMessage.sendingStatus = MessageStatus.FAILED
                        failedMessage.errorCode = failure.exception.code
                    }
                    fallbackHandler.handleUserMessageFailure(fallbackChannel, pendingMessage, failedMessage, failure.exception, callback)
                    return
                }

                // Only SendbirdException is caught below, so other exceptions from building or
                // caching the message leave onResponse.
                try {
                    val channel: BaseChannel = channel
                    SendbirdLog.debugFormat("handleNewMessageSent(command: " + command + ", channel: " + channel.url + ")")
                    val baseMessage: BaseMessage? =
                        BaseMessage.create(channelManager.context, channelManager, command.json)
                    // A null result from create also fails this check and ends in the failure path
                    // below.
                    if (baseMessage !is UserMessage) {
                        val exception: SendbirdMalformedDataException = SendbirdMalformedDataException(
                            "Failed to create BaseMessage in handleNewMessageResponse() with command [" + command.payload + "]"
                        )
                        SendbirdLog.logWarning(exception.message)
                        throw exception
                    }
                    val currentUser: User? = channelManager.context.currentUser
                    // The sender data on the user's own message refreshes the cached current user
                    // (BaseMessage.belongsTo / User.updateProperties are not in the build: the
                    // nickname and profile url are taken over in place).
                    val sender = baseMessage.sender
                    // Only the user's own messages update the current user, and messages from
                    // other senders leave it unchanged.
                    if (sender != null && currentUser != null && sender.userId == currentUser.userId) {
                        currentUser.nickname = sender.nickname
                        currentUser.profileUrl = sender.profileUrl
                    }
                    if (channel is GroupChannel) {
                        // ChannelUpdateLambda kind 1 (left-out: its other kinds need
                        // LastMessageChecks), written in place: the last message moves on, the
                        // channel and the message go to the cache; only a changed last message is
                        // broadcast (onChannelChanged).
                        val succeeded = channel.updateLastMessage(baseMessage)
                        // The channel is upserted only when its last message changed, but the
                        // message is upserted in both cases.
                        if (succeeded) channelManager.channelCacheManager.upsertChannel(channel, true)
                        channelManager.channelCacheManager.upsertMessages(channel, listOf(baseMessage))
                        if (succeeded) {
                            // Listeners that are not ChannelEventHandler are skipped by the safe
                            // cast.
                            channelManager.broadcast({ (it as? ChannelEventHandler)?.onChannelChanged(channel) }, true)
                        }
                    }
                    val successResult = ResponseSuccess(baseMessage)
                    val fromFallbackApi: Boolean = command.fromFallbackApi
                    SendbirdLog.debugFormat("send command result: " + successResult + ", fromFallbackApi: " + fromFallbackApi)
                    // The status is set on the same object the success result wraps, just before
                    // the callback sees it.
                    baseMessage.sendingStatus = MessageStatus.SUCCEEDED
                    // Results of the fallback API went through MessageSender.dispatch (its
                    // DispatchTask waits in left-out with the fallback); the callback gets the
                    // message with no error.
                    callback?.onResult(baseMessage, null)
                } catch (exception2: SendbirdException) {
                    // The failure is flagged as not from the fallback API, even though the log
                    // shows the command's own fromFallbackApi value.
                    val failure = ResponseFailure(exception2, false)
                    val fromFallbackApi: Boolean = command.fromFallbackApi
                    SendbirdLog.debugFormat("send command result: " + failure + ", fromFallbackApi: " + fromFallbackApi)
                    val failedMessage: UserMessage? = BaseMessage.clone(pendingMessage) as? UserMessage
                    if (failedMessage != null) {
                        failedMessage.sendingStatus = MessageStatus.FAILED
                        failedMessage.errorCode = failure.exception.code
                    }
                    fallbackHandler.handleUserMessageFailure(fallbackChannel, pendingMessage, failedMessage, failure.exception, callback)
                }
            }

            is ResponseFailure -> {
                // A failure reply is failed with its own exception and code, through the same
                // clone-and-hand-off steps as the paths above.
                SendbirdLog.debugFormat("send command result: " + result + ", fromFallbackApi: " + result.fromFallbackApi)
                val failedMessage: UserMessage? = BaseMessage.clone(pendingMessage) as? UserMessage
                if (failedMessage != null) {
                    failedMessage.sendingStatus = MessageStatus.FAILED
                    failedMessage.errorCode = result.exception.code
                }
                fallbackHandler.handleUserMessageFailure(fallbackChannel, pendingMessage, failedMessage, result.exception, callback)
            }
        }
    }
}
