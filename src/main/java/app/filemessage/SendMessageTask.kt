/*
 * Builds a FileMessageRequest from a FILE command's upload info and the connection's current user,
 * puts it on the connection's request queue, and blocks the calling thread on the returned future.
 * A successful reply becomes an AdminMessageCommand whose request id is the reply value's string
 * form. A failure reply rethrows the reply's own exception. Any exception raised while sending or
 * waiting is wrapped in a SendbirdException with code 0.
 */
package app.filemessage

import app.chat.User
import app.chat.main.ConnectionManager
import app.command.AdminMessageCommand
import app.command.FileCommand
import app.command.ResultProvider
import app.queue.RequestQueueImpl
import app.sdk.util.ApiResult
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.sendbird.request.FileMessageRequest
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import java.util.concurrent.Future

/**
 * Sends a file message request through the connection's request queue and blocks until its result
 * arrives: the fallback API of a FILE command (the queue's merged RequestContext was the connection
 * context).
 */
internal class SendMessageTask(
    private val context: ConnectionManager,
    private val command: FileCommand,
    // Whether the channel is an open channel (the request's endpoint).
    private val isOpenChannel: Boolean,
) : ResultProvider {
    @Throws(SendbirdException::class)
    override fun fetch(): AdminMessageCommand {
        val connectionManager: ConnectionManager = context
        val realResult: ApiResult<*>
        val cmd: FileCommand = command
        val me: User? = connectionManager.currentUser
        var realFileSize: Int
        val fileInfo: UploadableFileUrlInfo = cmd.uploadableFileUrlInfo
        realFileSize = fileInfo.fileSize
        // A reported file size of -1 is replaced by the command's uploadIndex. For example, -1
        // with uploadIndex 3 sends 3, while 2048 stays 2048.
        if (realFileSize == -1) {
            realFileSize = cmd.uploadIndex
        }
        // The same request id goes into the request and is passed again as the second argument to
        // send.
        val oldRequestId: String = cmd.requestId
        val requestData: FileMessageRequest = FileMessageRequest(
            isOpenChannel,
            oldRequestId,
            cmd.parentMessageId,
            cmd.channelUrl,
            fileInfo.fileUrl,
            fileInfo.fileName,
            realFileSize,
            fileInfo.fileType,
            cmd.data,
            cmd.customType,
            fileInfo.thumbnails,
            fileInfo.requireAuth,
            cmd.mentionType,
            cmd.mentionedUserIds,
            cmd.pushTriggerOption,
            cmd.metaArrays,
            cmd.alertOptions,
            cmd.replyToChannel,
            cmd.pinMessage,
            cmd.uploadableFileUrlInfoList,
            me
        )
        try {
            val future: Future<*> = (connectionManager.requestQueue as RequestQueueImpl).send(
                requestData,
                oldRequestId
            )
            // get() has no timeout. An interruption, an execution failure or a failed cast of the
            // result all land in the catch below.
            realResult = future.get() as ApiResult<*>
        } catch (exception: Exception) {
            // Wrapping gives every sending or waiting error code 0, whatever the underlying
            // exception was.
            throw SendbirdException(0, exception)
        }
        return when (realResult) {
            is ResponseSuccess<*> -> {
                val result: ResponseSuccess<*> = realResult
                // The reply value's toString becomes the returned command's request id, and true
                // and 2 are passed as they stand.
                val customRequestId = result.value.toString()
                // The reply (the sent message) stands for FILE's ack.
                AdminMessageCommand(customRequestId, true, 2)
            }
            is ResponseFailure -> {
                val result: ResponseFailure = realResult
                // This exception is thrown unwrapped, unlike sending errors, so callers see its
                // own code.
                throw result.exception
            }
        }
    }
}
