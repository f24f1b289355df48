/*
 * Handles the upload result for one file of a multiple-files message. On success it stores a copy
 * of the returned URL info on that file's UploadableFileInfo and forwards an upload event for its
 * index with no error. On failure it shuts down the shared executor, drops it from the client's
 * per-request executor map, calls s on the file send queue, forwards the event with the error and
 * reports the send failure. Either way the latch is counted down last.
 */
package app.filemessage

import app.channel.GroupChannel
import app.channel.UploadResultForwarder
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import app.sdk.util.Either
import com.sendbird.android.message.UploadableFileInfo
import app.chat.handler.ResultCallback
import handlers.UploadEventCallback
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import sendbird.log.SendbirdLog
import app.message.MultipleFilesMessage
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight

internal class UploadCompletionCallback(
    private val fileMessage: MultipleFilesMessage,
    private val fileInfo: UploadableFileInfo,
    private val callback: UploadEventCallback?,
    private val index: Int,
    private val executor: ExecutorService,
    private val client: MessageSender,
    private val params: GroupChannel,
    private val uploadListener: BroadcastInternalScope,
    private val fallbackHandler: ResultCallback,
    private val latch: CountDownLatch
) : Function1<Either<UploadableFileUrlInfo, SendbirdException>, Unit> {

    override fun invoke(result: Either<UploadableFileUrlInfo, SendbirdException>) {
        if (result is EitherLeft) {
            val requestId = fileMessage.requestId
            val uploadableFileUrlInfo = result.value
            SendbirdLog.debug(
                "sendFileMessage: upload file succeeded [$$requestId]. uploadableFileInfo: $uploadableFileUrlInfo"
            )
            // A copy is stored, not the received instance, so this file's info keeps its own URL
            // info object.
            fileInfo.uploadableFileUrlInfo = uploadableFileUrlInfo.copy()
            (callback as UploadResultForwarder?)?.dispatchUploadEvent(
                requestId,
                index,
                fileInfo,
                null
            )
        } else if (result is EitherRight) {
            // At least one file is failed to send.
            executor.shutdown()
            // This runs after shutdown, so later lookups by this request id no longer find the
            // stopped executor.
            client.executorsByRequestId.remove(fileMessage.requestId)
            val error = result.value
            SendbirdLog.debug("sendMultipleFilesMessage: upload file failed [" + fileMessage.requestId + "]. error: " + error)
            client.fileSendQueue.s(params, uploadListener)
            (callback as UploadResultForwarder?)?.dispatchUploadEvent(
                fileMessage.requestId, index, fileInfo, error
            )
            // The fallback handler is wrapped as EitherRight, the multiple-files side of the
            // handler Either. FileMessageSentHandler passes the same kind of Either to
            // handleSendFailure.
            client.handleSendFailure(
                params,
                fileMessage,
                error,
                EitherRight(fallbackHandler)
            )
        }
        // This is reached on both the success and failure paths, so a thread waiting on the latch
        // is released for this file even after an upload error.
        latch.countDown()
    }
}
