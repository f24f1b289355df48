package app.upload

import app.channel.BaseChannel
import app.chat.handler.FileMessageCallback
import app.filemessage.MessageSender
import app.filemessage.PendingItem
import app.message.FileMessage
import app.sdk.util.Either
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.params.FileMessageCreateParams
import sendbird.log.SendbirdLog

/**
 * The end of a file message's upload (written from MessageSender's call; the copy's merged lambda,
 * DispatchLambda kind 4): once uploaded, the queued item gets its FILE command, built from the
 * params and the uploaded file's url; a failed upload fails the message and leaves the queue. Either
 * way the channel's queue goes on.
 */
internal class UploadResultHandler(
    private val message: FileMessage,
    private val item: PendingItem,
    private val channel: BaseChannel,
    private val params: FileMessageCreateParams,
    private val manager: MessageSender,
    private val callback: FileMessageCallback?,
) : (Either<UploadableFileUrlInfo, SendbirdException>) -> Unit {

    override fun invoke(result: Either<UploadableFileUrlInfo, SendbirdException>) {
        if (result is EitherLeft) {
            val fileInfo = result.value
            SendbirdLog.debug("sendFileMessage: upload file succeeded [${message.requestId}]. uploadableFileInfo: $fileInfo")
            item.command = manager.fileCommand(channel, message, params, fileInfo, listOf(fileInfo))
        } else if (result is EitherRight) {
            val error = result.value
            SendbirdLog.debug("sendFileMessage: upload file failed [${message.requestId}]. error: $error")
            manager.handleSendFailure(channel, message, error, EitherLeft(callback))
            manager.fileSendQueue.remove(channel, item)
        }
        manager.fileSendQueue.sendReady(channel)
    }
}
