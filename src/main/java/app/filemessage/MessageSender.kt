package app.filemessage

import android.webkit.MimeTypeMap
import app.callbacks.ChannelManager
import app.chat.handler.FileMessageCallback
import app.chat.handler.MessageResultCallback
import app.chat.handler.ResultCallback
import app.channel.BaseChannel
import app.channel.UserMessageResultCallback
import app.chat.main.ConnectionManager
import app.command.FileCommand
import app.command.SendMessageCommand
import app.message.BaseFileMessage
import app.message.BaseMessage
import app.message.FileMessage
import app.message.MessageStatus
import app.message.MultipleFilesMessage
import app.message.UserMessage
import app.notification.AutoResender
import app.queue.RequestQueueImpl
import app.sdk.util.ApiHelper
import app.sdk.util.Either
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import app.sendbird.request.FileUploadRequest
import app.sendbird.request.MessageListRequest
import app.channel.OpenChannel
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import com.google.gson.JsonObject
import params.MessageListParams
import json.getBooleanOrNull
import json.getObjectListOrDefault
import app.upload.UploadResultHandler
import app.sdk.util.NamedThreadFactory
import sendbird.log.SendbirdLog
import com.bumptech.glide.f_2
import com.sendbird.android.exception.SendbirdConnectionRequiredException
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.message.ThumbnailSize
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The chat SDK copy's message manager (the SDK's MessageManagerImpl): sends the channels' user
 * messages as MESG commands and file messages (the file uploaded to the chat service's storage
 * first, then a FILE command, in order per channel) through the request queue, keeping the
 * pending, sent and failed message in the local cache; a send that fails for the connection
 * waits in the cache for the [autoResender]. Its other members (multiple-files messages, fetching
 * one message, changelogs) wait in MessageSender.2.kt beside its path in left-out/.
 */
internal class MessageSender(override val context: ConnectionManager, override val channelManager: ChannelManager) : MessageManager {

    /** A channel's file messages in the order they were sent (the merged queue v_2). */
    internal val fileSendQueue = FileSendQueue(context, channelManager)

    /** Resends the messages whose send failed for the connection once it is back (local cache on). */
    val autoResender: AutoResender? = AutoResender(context, channelManager, this)

    /**
     * A single thread means work run on this executor is serialised in submission order.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory("msm-m"))

    /** Uploads run here, off the sender's own thread (the request queue's long-transfer role). */
    private val uploadExecutor: ExecutorService = Executors.newCachedThreadPool(NamedThreadFactory("msm-upload"))

    /**
     * A new pending message goes to the local cache (the merged MessageActionTask kind 8 the copy
     * submitted here is another library's code: written in place). Only PENDING messages not
     * already registered for auto resend are kept; anything else is ignored.
     */
    fun resendPendingMessage(channel: BaseChannel, message: BaseMessage) {
        if (message.sendingStatus == MessageStatus.PENDING && !message.autoResendRegistered) {
            f_2.submitOrNull(executor, Runnable { channelManager.channelCacheManager.upsertMessages(channel, listOf(message)) })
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
        f_2.submitOrNull(executor, Runnable {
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
        // A resend's failure goes straight back to the auto-resender, which decides; a first
        // failure for the connection registers the message there (it stays pending in the cache).
        val resender = autoResender
        if (resender != null && resender.isResending(pendingMessage)) {
            callback?.onResult(failedMessage, e)
            return
        }
        if (resender != null && resender.register(pendingMessage, e) { m, err -> callback?.onResult(m as? UserMessage, err) }) return
        // UserMessageFailureNotifier (kind 15 of a merged class) hands the failed message and
        // the error to the callback.
        val onSuccess = { callback?.onResult(failedMessage, e); Unit }
        handlePendingAndFailed(channel, pendingMessage, failedMessage, onSuccess)
    }

    /**
     * The checks run in order and the first match wins. A message with a positive id is therefore
     * reported as succeeded even if it is also scheduled or belongs to another channel. Null means
     * the resend is allowed.
     */
    fun validateResend(channel: BaseChannel, message: BaseMessage): SendbirdInvalidArgumentsException? {
        val error = when {
            message.messageId > 0 -> "Cannot resend a succeeded message."
            message.scheduledInfo != null -> "Cannot resend a scheduled message."
            // Only failed messages may be resent. The error code is shown only for FAILED status
            // and is 0 otherwise.
            message.sendingStatus != MessageStatus.FAILED ->
                "Cannot resend a failed message with status ${message.sendingStatus} and error code ${if (message.sendingStatus == MessageStatus.FAILED) message.errorCode else 0}"
            // A message registered for auto resend is refused here (the cache's registry,
            // findRegistered, is the message's own flag in the build).
            message.autoResendRegistered -> "Cannot resend an auto resend registered message."
            channel.url != message.channelUrl -> "The message does not belong to this channel."
            // A message without a sender is not checked against the current user.
            message.sender != null && message.sender?.userId != context.currentUser?.userId -> "The message is not the one the current user sent."
            else -> return null
        }
        SendbirdLog.debug("Invalid arguments. $error")
        return SendbirdInvalidArgumentsException(error)
    }

    /**
     * Resends a failed file message with its stored params (rebuilt from the message when it has
     * none). The given file replaces params.file only while the message has no url, so an already
     * uploaded file is not sent again. Without a file or url, the error goes to the callback (if
     * any) and the message is returned unsent.
     */
    fun sendFileMessage(channel: BaseChannel, message: FileMessage, file: File?, callback: FileMessageCallback?): FileMessage? {
        var params = message.fileParams
        if (params != null) {
            if (message.url.isEmpty() && file != null) {
                params.file = file
            }
        } else {
            // FileMessageCreateParams(message, file), written in place.
            params = FileMessageCreateParams().apply {
                fileUrl = message.url.ifEmpty { null }
                this.file = if (fileUrl == null) file else null
                fileName = message.name
                mimeType = message.type
                fileSize = message.size.toInt()
                data = message.data
                customType = message.customType
                parentMessageId = message.parentMessageId
                replyToChannel = message.isReplyToChannel
            }
        }
        if (params.file == null && params.fileUrl == null) {
            if (callback != null) {
                val exception = SendbirdInvalidArgumentsException("At least one of file or fileUrl in FileMessageCreateParams should be set.")
                SendbirdLog.debug(exception.message)
                callback.onResult(null, exception)
            }
            return message
        }
        return sendFileMessageInternal(channel, params, message, callback)
    }

    /** Resends a failed text message with its stored params (a message from the server: its text). */
    fun sendUserMessage(channel: BaseChannel, message: UserMessage, callback: MessageResultCallback?): UserMessage {
        // Messages whose sending origin is the server ignore stored params and are rebuilt from
        // the message itself.
        val params = message.getCreateParams() as? UserMessageCreateParams
        return sendUserMessageInternal(channel, params ?: UserMessageCreateParams(message.message), message, UserMessageResultCallback(callback, 3))
    }

    /**
     * Missing values are filled into params in place, so the caller's params object is changed.
     * When fileUrl is set, it wins over file: a missing name or mime type becomes "" and a missing
     * size becomes 0. For a local file, an empty name or mime type and a zero size count as
     * missing. The name then comes from the file and the mime type from its extension.
     */
    @Throws(SendbirdException::class)
    fun createFileMessage(channel: BaseChannel, params: FileMessageCreateParams): FileMessage {
        if (params.file == null && params.fileUrl == null) {
            throw SendbirdInvalidArgumentsException("At least one of file or fileUrl in FileMessageCreateParams should be set.")
        }
        if (params.fileUrl != null) {
            params.fileName = params.fileName ?: ""
            params.mimeType = params.mimeType ?: ""
            params.fileSize = params.fileSize ?: 0
        } else if (params.file != null) {
            val file = params.file!!
            params.fileName = params.fileName?.takeIf { it.isNotEmpty() } ?: file.name
            params.mimeType = params.mimeType?.takeIf { it.isNotEmpty() }
                ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.absolutePath))
                ?: ""
            params.fileSize = params.fileSize?.takeIf { it != 0 } ?: file.length().toInt()
        }
        return FileMessage(channel, channelManager, context, params)
    }

    /**
     * message is null when building the message itself failed, so no status or error code is set
     * and the failure goes through handlePendingAndFailed with a null failed message. Code 800240
     * marks the message CANCELED and any other code marks it FAILED. The handler is Left for
     * single-file sends and Right for multiple-files sends.
     */
    fun handleSendFailure(channel: BaseChannel, message: BaseFileMessage?, e: SendbirdException, handler: Either<FileMessageCallback?, ResultCallback>) {
        val failedMessage: BaseMessage? = message?.let { BaseMessage.clone(it) }
        failedMessage?.sendingStatus = if (e.code == 800240) MessageStatus.CANCELED else MessageStatus.FAILED
        failedMessage?.errorCode = e.code
        (failedMessage as? FileMessage)?.fileParams = (message as? FileMessage)?.fileParams

        // As for text messages: a resend's failure goes back to the auto-resender, a first failure
        // for the connection registers a single-file message there.
        val resender = autoResender
        if (resender != null && handler is EitherLeft && message is FileMessage) {
            if (resender.isResending(message)) {
                handler.value?.onResult(failedMessage as? FileMessage, e)
                return
            }
            if (resender.register(message, e) { m, err -> handler.value?.onResult(m as? FileMessage, err) }) return
        }
        // SendFailureNotifier (kind 5 of a merged class), written in place: the failed message and
        // the error go to the side of the handler that is set.
        handlePendingAndFailed(channel, message, failedMessage) {
            when (handler) {
                is EitherLeft -> handler.value?.onResult(failedMessage as? FileMessage, e)
                is EitherRight -> handler.value.onResult(failedMessage as? MultipleFilesMessage, e)
            }
        }
    }

    fun sendFileMessageInternal(channel: BaseChannel, params: FileMessageCreateParams, message: FileMessage?, callback: FileMessageCallback?): FileMessage? {
        // A resend works on a copy rebuilt from the message JSON. The copy is reset to PENDING
        // with a fresh createdAt, so the caller's message is left untouched.
        val messageToSend = if (message != null) {
            (BaseMessage.clone(message) as FileMessage).apply {
                fileParams = params
                sendingStatus = MessageStatus.PENDING
                createdAt = System.currentTimeMillis()
            }
        } else {
            try {
                createFileMessage(channel, params)
            } catch (e: SendbirdException) {
                // Invalid params are reported through the callback, and null is returned because
                // no message exists.
                handleSendFailure(channel, null, e, EitherLeft(callback))
                return null
            }
        }
        resendPendingMessage(channel, messageToSend)
        // Without a current user, the failure is handled and the pending message is still returned
        // to the caller.
        if (context.currentUser == null) {
            handleSendFailure(channel, messageToSend, SendbirdException("Connection must be made before you send message.", 800101), EitherLeft(callback))
            return messageToSend
        }

        val sentHandler = FileMessageSentHandler(this@MessageSender, channel, messageToSend, EitherLeft(callback))
        // Null upload info returns the pending message without queueing it or reporting a failure.
        val uploadableFileInfo = params.getOrCreateUploadableFileInfo() ?: return messageToSend
        val fileUrlOrFile = uploadableFileInfo.fileUrlOrFile
        // Left is a remote URL, which is queued together with a ready command and nothing is
        // uploaded. Right is a local file: it is queued without a command, then uploaded, and
        // UploadResultHandler takes over when the upload ends.
        if (fileUrlOrFile is EitherLeft) {
            val localUploadInfo = UploadableFileUrlInfo(
                fileUrlOrFile.value,
                params.fileName,
                messageToSend.type,
                messageToSend.size.toInt()
            )
            val info = fileCommand(channel, messageToSend, params, localUploadInfo, listOfNotNull(uploadableFileInfo.uploadableFileUrlInfo))
            val item = PendingItem(messageToSend, params.useFallbackApi, info, FileMessageSentReference(sentHandler, 0))
            fileSendQueue.enqueue(channel, item)
            fileSendQueue.sendReady(channel)
        } else if (fileUrlOrFile is EitherRight) {
            val reference = FileMessageSentReference(sentHandler, 1)
            val item = PendingItem(messageToSend, params.useFallbackApi, null, reference)
            fileSendQueue.enqueue(channel, item)
            // (The upload progress callbacks, FileUploadCallback over UploadProgressCallback, are
            // not in the tree: no progress is reported.)
            uploadFile(messageToSend.requestId ?: "",
                fileUrlOrFile.value,
                params.fileName,
                params.mimeType,
                params.thumbnailSizes,
                channel.url,
                UploadResultHandler(messageToSend, item, channel, params, this, callback))
        }
        return messageToSend
    }

    /** The FILE command of [message] with its file at [fileInfo] (the url it was uploaded to). */
    fun fileCommand(channel: BaseChannel, message: FileMessage, params: FileMessageCreateParams, fileInfo: UploadableFileUrlInfo, files: List<UploadableFileUrlInfo>) = FileCommand(
        message.requestId,
        message.parentMessageId,
        channel.url,
        params.data,
        params.customType,
        params.mentionType,
        params.mentionedUserIds,
        params.pushNotificationDeliveryOption,
        params.metaArrays,
        params.appleCriticalAlertOptions,
        params.replyToChannel,
        params.isPinnedMessage,
        message.size.toInt(),
        fileInfo,
        files
    )

    /**
     * Failures reach function as Right(exception), and a successful upload reaches it through
     * FileUploadCallback. Without a data store (the login's app info), the error is a
     * connection-required exception. A file longer than uploadSizeLimit gets code 800260, while a
     * file exactly at the limit is allowed. The upload runs on the request queue's threads.
     */
    fun uploadFile(requestId: String, file: File, fileName: String?, mimeType: String?, thumbnailSizes: List<ThumbnailSize>?, channelUrl: String, function: (Either<UploadableFileUrlInfo, SendbirdException>) -> Unit) {
        val appInfo = context.dataStore
        if (appInfo == null) {
            val e = SendbirdConnectionRequiredException("appInfo is not set when checked before trying to upload a file message.")
            SendbirdLog.debug(e.message)
            function(EitherRight(e))
        } else if (!file.canRead()) {
            // A file that can't be read is the message's fault, not the network's (the upload
            // would report its read error as a network error).
            function(EitherRight(SendbirdInvalidArgumentsException("The file can't be read: ${file.name}")))
        } else if (appInfo.uploadSizeLimit < file.length()) {
            function(EitherRight(SendbirdException("Please check file size before sending using SendbirdChat.appInfo.uploadSizeLimit.", 800260)))
        } else {
            val request = FileUploadRequest(requestId, file, thumbnailSizes, channelUrl, mimeType)
            val cb = FileUploadCallback(requestId, fileName, mimeType, this@MessageSender, function)
            val queue = context.requestQueue as RequestQueueImpl
            SendbirdLog.debug("uploadFile(requestId: $requestId, file: ${file.name})")
            f_2.submitOrNull(uploadExecutor, Runnable { cb.onResponse(queue.send(request)) })
        }
    }

    fun sendUserMessageInternal(channel: BaseChannel, params: UserMessageCreateParams, message: UserMessage?, callback: UserMessageResultCallback): UserMessage {
        val messageToSend = if (message != null) {
            val userMessage = BaseMessage.clone(message)
            userMessage as UserMessage
            userMessage.sendingStatus = MessageStatus.PENDING
            userMessage.createdAt = System.currentTimeMillis()
            userMessage
        } else {
            UserMessage(channel, channelManager, context, params)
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

        // A sent handler is attached only when the fallback API is enabled (UserMessageSentHandler
        // is the SyncMessageSender over UserMessageRequest).
        val pendingFallbackApi = if (params.useFallbackApi)
            SyncMessageSender(this@MessageSender, channel, messageToSend, params)
        else null
        val info = SendMessageCommand(messageToSend.requestId, params.parentMessageId, channel.url,
            params.message, params.data, params.customType, params.mentionType, params.mentionedMessageTemplate,
            params.mentionedUserIds, params.pushNotificationDeliveryOption,
            params.metaArrays, params.translationTargetLanguages, params.appleCriticalAlertOptions,
            params.pollId, params.replyToChannel, params.isPinnedMessage, pendingFallbackApi)
        // The cast throws ClassCastException if the request queue is any other implementation.
        val imp = context.requestQueue as RequestQueueImpl
        val sendResultHandler = SendResultHandler(info, channelManager, channel, this@MessageSender, channel, callback, messageToSend)
        imp.sendCommand(true, info, sendResultHandler)
        return messageToSend
    }

    /**
     * One page of [channel]'s messages around [idOrTimestamp] from the server, on this thread; a
     * failure is thrown as its exception. Parsed messages are not saved to the cache.
     */
    fun getMessageList(channel: BaseChannel, idOrTimestamp: Either<Long, Long>, params: MessageListParams, checkContinuous: Boolean, checkHasNext: Boolean): MessagePage {
        val request = MessageListRequest(channel is OpenChannel, channel.url, 0L, idOrTimestamp, params, true, checkContinuous, checkHasNext)
        return when (val res = (context.requestQueue as RequestQueueImpl).send(request)) {
            is ResponseSuccess -> parseMessageList(channel, checkContinuous, checkHasNext, res.value ?: JsonObject(), false)
            is ResponseFailure -> throw res.exception
        }
    }

    /**
     * The page in [json]: a missing "messages" array gives an empty page and entries that make no
     * message are dropped (the merged message factory d_2, written in place: the entries take the
     * channel's url and type). hasNext and isContinuous stay null unless asked for, and read as
     * false when asked for but absent.
     */
    fun parseMessageList(channel: BaseChannel, checkContinuous: Boolean, checkHasNext: Boolean, json: JsonObject, saveToCache: Boolean): MessagePage {
        val messages = json.getObjectListOrDefault("messages", emptyList()).mapNotNull {
            it.addProperty("channel_url", channel.url)
            it.addProperty("channel_type", channel.channelType.value)
            BaseMessage.create(context, channelManager, it)
        }
        if (saveToCache && messages.isNotEmpty()) {
            channelManager.channelCacheManager.upsertMessages(channel, messages)
        }
        return MessagePage(messages,
            if (checkHasNext) json.getBooleanOrNull("has_next") ?: false else null,
            if (checkContinuous) json.getBooleanOrNull("is_continuous_messages") ?: false else null)
    }
}
