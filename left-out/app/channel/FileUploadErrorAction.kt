/*
 * Captures one upload failure (request id, percent, file info and exception) as a one-argument
 * function. invoke casts its argument to UploadEventHandler, and dispatch casts it again to
 * UploadResultForwarder before calling dispatchUploadEvent with the captured values.
 */
package app.channel

import app.chat.handler.UploadEventHandler
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.message.UploadableFileInfo

class FileUploadErrorAction(
    private val requestId: String,
    private val percent: Int,
    private val fileInfo: UploadableFileInfo,
    private val exception: SendbirdException,
    private val kind: Int
) : Function1<Any?, Unit> {

    fun dispatch(handler: UploadEventHandler) {
        // Whatever the kind, the handler must also be an UploadResultForwarder, or the cast throws
        // ClassCastException.
        when (kind) {
            0 -> {
                (handler as UploadResultForwarder).dispatchUploadEvent(
                    requestId,
                    percent,
                    fileInfo,
                    exception,
                )
            }
            else -> {
                (handler as UploadResultForwarder).dispatchUploadEvent(
                    requestId,
                    percent,
                    fileInfo,
                    exception,
                )
            }
        }
    }

    override fun invoke(p1: Any?) {
        dispatch(p1 as UploadEventHandler)
    }
}
