// The rest of app.filemessage.MessageSender (src/main/java/app/filemessage/MessageSender.kt; its
// single-file send with the upload, FileSendQueue, resends and the auto-resender
// (app.notification.AutoResender, which the class now builds itself instead of taking it as
// `delegate`) are in the build): multiple-files sending (MultipleFilesTask, UploadCompletionCallback,
// the upload progress callbacks, the SDK's multiple-files create params), fetching one message
// (MessageTokenRequest with the merged ResponseCallback kind 11), the message changelogs by token or
// time (ResponseDispatcher, the UIKit ChannelListCallback), and the fallback-API dispatch
// (DispatchTask). (getMessageList and parseMessageList are in the class.)
// Move them back into the class when those are in.
package app.filemessage

import android.webkit.MimeTypeMap
import app.callbacks.ChannelManager
import app.chat.handler.FileMessageCallback
import app.chat.handler.MessageResultCallback
import app.chat.handler.ResultCallback
import app.channel.BaseChannel
import app.channel.ChannelListCallback
import app.channel.FileSendingStatusHandler
import app.channel.GroupChannel
import app.channel.OpenChannel
import app.channel.ResponseCallback
import app.channel.ResponseDispatcher
import app.channel.UserMessageCallbackWrapper
import app.chat.handler.MessageSenderHelper
import app.chat.main.ConnectionManager
import app.command.FileCommand
import app.command.SendMessageCommand
import app.failure.SendFailureNotifier
import app.handler.UserMessageFailureNotifier
import app.message.BaseFileMessage
import app.message.BaseMessage
import app.message.FileMessage
import app.message.MessageStatus
import app.message.MultipleFilesMessage
import app.message.UserMessage
import app.network.send
import app.network.sendSync
import app.notification.AutoResender
import params.MessageChangeLogsParams
import params.MessageListParams
import app.sdk.DispatchTask
import app.sdk.ErrorCallback
import app.sdk.util.ApiHelper
import app.sdk.util.Either
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import app.sdk.util.NamedThreadFactory
import app.sdk.util.RequestQueueImpl
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import sendbird.log.SendbirdLog
import app.sdk.util.UploadDataProgressCallback
import app.sdk.util.UploadProgressCallback
import app.sendbird.request.ChangeLogRequest
import app.sendbird.request.FileUploadRequest
import app.sendbird.request.MessageListRequest
import app.sendbird.request.MessageTokenRequest
import app.chat.MessageActionTask
import app.threading.DispatchLambda
import app.upload.UploadResultHandler
import com.bumptech.glide.f_2
import com.google.firebase.messaging.b0_2
import com.google.firebase.messaging.v_2
import com.google.gson.internal.d_2
import com.sendbird.android.exception.SendbirdConnectionRequiredException
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.message.ThumbnailSize
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.MultipleFilesMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import com.google.gson.JsonObject
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Cache writes and fallback dispatches share the single "msm-m" executor, while each
 * multiple-files send gets an executor of its own; requests go out through context.requestQueue().
 */
internal class MessageSender(override val context: ConnectionManager, override val channelManager: ChannelManager, private val delegate: AutoResender) : MessageManager {

    /**
     * Single thread, so tasks submitted here run one at a time in submission order; dispatch in
     * the companion relies on that order.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory("msm-m"))
    /**
     * Holds one single-thread executor per multiple-files message, keyed by the message's
     * requestId and added when its upload task starts; as a concurrent map it takes puts and reads
     * from several threads without outside locking.
     */
    private val executorsByRequestId = ConcurrentHashMap<String, ExecutorService>()

    /**
     * Returns null when the params may be sent, or else the error to report; nothing is thrown.
     */
    fun validateFiles(multipleFilesParams: MultipleFilesMessageCreateParams?): SendbirdException? {
        if (multipleFilesParams == null) {
            return SendbirdInvalidArgumentsException("Cannot send a message without params.")
        } else if (multipleFilesParams.uploadableFileInfoList.size < 2 || multipleFilesParams.uploadableFileInfoList.size > (context.dataStore?.multipleFilesMessageFileCountLimit
                ?: 30)
        ) {
            // Both bounds are inclusive. Without a data store the limit is 30, so 2 to 30 files
            // pass while 1 or 31 files fail.
            return SendbirdInvalidArgumentsException("The number of params.uploadableFileInfoList must be greater than or equal to 2 and must be less than or equal to SendbirdChat.multipleFilesMessageFileCountLimit.")
        } else {
            // Only entries holding a local File (the Right side) are size-checked. Entries given
            // as a url are dropped by mapNotNull and never fail this test.
            val filesList = multipleFilesParams.uploadableFileInfoList.mapNotNull { it.fileUrlOrFile.right }
            // Each file is compared on its own, so one oversized file fails the whole message. A
            // file exactly at the limit passes, and without a data store the limit is
            // Long.MAX_VALUE.
            val isExceededUploadSizeLimit = filesList.any { file ->
                ApiHelper.calculateFileSize(file) > (context.dataStore?.uploadSizeLimit
                    ?: Long.MAX_VALUE)
            }
            return if (isExceededUploadSizeLimit) {
                SendbirdException(
                    "The size of all files must be less than or equal to `SendbirdChat.appInfo?.uploadSizeLimit`.",
                    800260
                )
            } else {
                null
            }
        }
    }

    /**
     * Nothing is returned here. The fetched message or the error reaches handler through the
     * ResponseCallback wrapper, and the open-channel flag tells the request which kind of channel
     * the url names.
     */
    fun fetchMessage(channel: BaseChannel, messageId: Long, requestId: String, handler: ErrorCallback) {
        val request = MessageTokenRequest(channel is OpenChannel, channel.url, messageId, requestId)
        context.requestQueue().send(request, ResponseCallback(handler, 11))
    }

    fun sendMultipleFilesMessage(
        channel: GroupChannel,
        message: MultipleFilesMessage,
        fileSendingStatusHandler: FileSendingStatusHandler,
        callback: ResultCallback
    ): MultipleFilesMessage? {
        // Channel info is applied before the params are read, so the message carries it even when
        // the call ends with the missing-params error.
        message.applyChannelInfo(channel.channelInfo)
        val multipleFilesParams = message.multipleFilesParamsToSend
        // Null params end the call with the error passed to the callback and null returned;
        // nothing is cached or queued.
        if (multipleFilesParams == null) {
            callback.onResult(null, SendbirdInvalidArgumentsException("Cannot send a message without params."))
            return null
        } else {
            return sendMultipleFilesInternal(channel, multipleFilesParams, message, fileSendingStatusHandler, callback)
        }
    }


    fun getMessageByTokenOrTimestamp(channel: BaseChannel, tokenOrTimestamp: Either<String, Long>, params: MessageChangeLogsParams, callback: ChannelListCallback) {
        // Only a timestamp is range-checked. A negative one fails before any request, with the
        // callback given nulls, false and the exception. A token goes out as given, and 0 is
        // accepted.
        if (tokenOrTimestamp is EitherRight && tokenOrTimestamp.value < 0) {
            val exception = SendbirdInvalidArgumentsException("ts should not be a negative value.")
            SendbirdLog.d(exception.message)
            callback.onResult(null, null, false, null, exception)
            return
        }

        // Only the payload filter and the reply type are taken from params.
        val request = ChangeLogRequest(channel is OpenChannel,
            channel.url,
            tokenOrTimestamp,
            params.payloadFilter,
            params.replyType)
        context.requestQueue().send(request, ResponseDispatcher(this@MessageSender, channel, callback, 2))
    }

    fun sendMultipleFilesInternal(
        channel: GroupChannel,
        multipleFilesParams: MultipleFilesMessageCreateParams,
        message: MultipleFilesMessage?,
        fileSendingStatusHandler: FileSendingStatusHandler,
        callback: ResultCallback
    ): MultipleFilesMessage? {

        // Validation runs before any message is built, so an invalid call caches nothing and
        // returns null.
        val validationError = validateFiles(multipleFilesParams)
        if (validationError != null) {
            callback.onResult(null, validationError)
            return null
        }

        val context = context
        // A resend works on a copy rebuilt from the message JSON, with the original's local extras
        // put onto it. The copy is reset to PENDING with a fresh createdAt, and the caller's
        // message is not changed.
        val messageToSend = if (message != null) {
            val extras = message.localExtras
            MultipleFilesMessage(message.context, message.channelManager, message.toJson()).apply {
                localExtras.putAll(extras)
                setStatus(MessageStatus.PENDING)
                createdAt = System.currentTimeMillis()
            }
        } else {
            MultipleFilesMessage(channel, channelManager, context, multipleFilesParams)
        }
        // The pending message is cached before the connection check. With no user, both cache
        // writes go to the same single-thread executor: the pending upsert first, then the failed
        // copy from handleSendFailure, so the cache ends with the failed one.
        resendPendingMessage(channel, messageToSend)
        if (context.user == null) {
            // Wrapped as EitherRight, the handler skips the auto-resender, which takes only
            // EitherLeft single-file messages. Code 800101 is not 800240, so the callback gets a
            // FAILED copy, and the pending message is still returned.
            handleSendFailure(channel, messageToSend, SendbirdException("Connection must be made before you send message.", 800101), EitherRight(callback))
            return messageToSend
        }

        val sentHandler = FileMessageSentHandler(this@MessageSender, channel, messageToSend, EitherRight(callback))
        val reference = FileMessageSentReference(sentHandler, 2)
        // The item is queued with no command yet (null), before any upload starts.
        val item = PendingItem(messageToSend, multipleFilesParams.useFallbackApi, null, reference)
        fileSendQueue.j(channel, item)
        val threadFactory = NamedThreadFactory("mfm_${messageToSend.requestId}")
        val executorService = Executors.newSingleThreadExecutor(threadFactory)
        executorsByRequestId[messageToSend.requestId] = executorService
        // The file list is copied, so later changes to the params' list don't reach the task;
        // filesSize is the count at this moment.
        val copiedUploadableFileInfos = multipleFilesParams.uploadableFileInfoList.toMutableList()
        val filesSize = copiedUploadableFileInfos.size
        // The task runs on this message's own executor, which is also handed to it. The pending
        // message returns at once without waiting for the uploads.
        f_2.execute(executorService, MultipleFilesTask(filesSize, copiedUploadableFileInfos, messageToSend, executorService, this, multipleFilesParams, item, channel, fileSendingStatusHandler, callback))
        return messageToSend
    }


    companion object {
        @JvmStatic
        fun dispatch(channel: BaseChannel, sender: MessageSender, message: BaseMessage, delegate: DispatchLambda) {
            // Submitted to the shared single-thread executor, the task runs only after any cache
            // writes queued there before it.
            val runnable = DispatchTask(message, delegate, sender, channel, 5)
            f_2.submitOrNull(sender.executor, runnable)
        }
    }
}
