package app.filemessage

import app.callbacks.ChannelManager
import app.chat.handler.MessageResultCallback
import app.channel.BaseChannel
import app.channel.UserMessageResultCallback as UserMessageCallbackWrapper
import app.chat.main.ConnectionManager
import app.command.SendMessageCommand
import app.message2.BaseMessage
import app.message2.MessageStatus
import app.message2.UserMessage
import app.queue.RequestQueueImpl
import app.sdk.util.NamedThreadFactory2 as NamedThreadFactory
import sendbird.log.SendbirdLog
import com.bumptech.glide.f_2
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.params.UserMessageCreateParams
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The chat SDK copy's message manager (the SDK's MessageManagerImpl): sends the channels' user
 * messages as MESG commands through the request queue, keeping the pending, sent and failed
 * message in the local cache. Its other members (file and multiple-files messages with their
 * upload, resends, message lists and changelogs, the auto-resender) wait in MessageSender.2.kt
 * beside its path in left-out/.
 */
internal class MessageSender(override val context: ConnectionManager, override val channelManager: ChannelManager) : MessageManager {

    /**
     * A single thread means work run on this executor is serialised in submission order.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory("msm-m"))

    /**
     * A new pending message goes to the local cache (the merged MessageActionTask kind 8 the copy
     * submitted here is another library's code: written in place). Only PENDING messages not
     * already registered for auto resend are kept; anything else is ignored.
     */
    fun resendPendingMessage(channel: BaseChannel, message: BaseMessage) {
        if (message.sendingStatus == MessageStatus.PENDING && !message.autoResendRegistered) {
            f_2.j0(executor, Runnable { channelManager.channelCacheManager.upsertMessages(channel, listOf(message)) })
        }
    }

    /**
     * When there is no failed message, onSuccess runs at once on the calling thread and nothing
     * else happens. Otherwise the failed message replaces the pending one in the cache on this
     * sender's single-thread executor, then onSuccess runs there (the merged task b0_2 kind 3,
     * written in place).
     */
    fun handlePendingAndFailed(channel: BaseChannel, pendingMessage: BaseMessage?, failedMessage: BaseMessage?, onSuccess: () -> Unit) {
        SendbirdLog.logVerbose("pendingMessage: ${pendingMessage?.requestId}, failedMessage: ${failedMessage?.requestId}")
        if (failedMessage == null) {
            onSuccess()
            return
        }

        SendbirdLog.logVerbose("failedMessage status: ${failedMessage.sendingStatus}")
        f_2.j0(executor, Runnable {
            channelManager.channelCacheManager.upsertMessages(channel, listOf(failedMessage))
            onSuccess()
        })
    }

    fun handleUserMessageFailure(
        channel: BaseChannel,
        pendingMessage: UserMessage,
        failedMessage: UserMessage?,
        e: SendbirdException,
        callback: MessageResultCallback?
    ) {
        // UserMessageFailureNotifier (kind 15 of a merged class) hands the failed message and
        // the error to the callback.
        val onSuccess = { callback?.onResult(failedMessage, e); Unit }
        handlePendingAndFailed(channel, pendingMessage, failedMessage, onSuccess)
    }

    fun sendUserMessageInternal(channel: BaseChannel, params: UserMessageCreateParams, message: UserMessage?, callback: UserMessageCallbackWrapper): UserMessage {
        val cm = channelManager
        val context = context
        val messageToSend = if (message != null) {
            val userMessage = BaseMessage.clone(message)
            userMessage as UserMessage
            userMessage.sendingStatus = MessageStatus.PENDING
            userMessage.createdAt = System.currentTimeMillis()
            userMessage
        } else {
            UserMessage(channel, cm, context, params)
        }

        resendPendingMessage(channel, messageToSend)
        if (context.currentUser == null) {
            // The failed message is a separate clone of the pending one. If the clone is not a
            // UserMessage, it is null and onSuccess runs at once.
            val errorMessage = BaseMessage.clone(messageToSend) as? UserMessage
            errorMessage?.sendingStatus = MessageStatus.FAILED
            errorMessage?.errorCode = 800101
            handleUserMessageFailure(
                channel, messageToSend, errorMessage,
                SendbirdException("Connection must be made before you send message.",
                    800101), callback
            )
            return messageToSend
        }

        // A sent handler is attached only when the fallback API is enabled; the fallback sender
        // (UserMessageSentHandler, the SyncMessageSender over UserMessageRequest) is not in the
        // build yet, so the command goes without one.
        val pendingFallbackApi = null
        val info = SendMessageCommand(messageToSend.requestId, params.parentMessageId, channel.url,
            params.message, params.data, params.customType, params.mentionType, params.mentionedMessageTemplate,
            params.mentionedUserIds, params.pushNotificationDeliveryOption,
            params.metaArrays, params.translationTargetLanguages, params.appleCriticalAlertOptions,
            params.pollId, params.replyToChannel, params.isPinnedMessage, pendingFallbackApi)
        // The cast throws ClassCastException if the request queue is any other implementation.
        val imp = context.requestQueue as RequestQueueImpl
        val sendResultHandler = SendResultHandler(info, cm, channel, this@MessageSender, channel, callback, messageToSend)
        imp.sendCommand(true, info, sendResultHandler)
        return messageToSend
    }
}
