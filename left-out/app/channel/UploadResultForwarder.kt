/*
 * Wraps an upload handler and forwards each upload result to it through
 * ApiHelper.dispatchWithStackTrace, packed in a FileUploadErrorAction whose last argument is
 * chosen by the type given at construction.
 */
package app.channel

import app.chat.handler.UploadHandler
import app.sdk.util.ApiHelper
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.message.UploadableFileInfo

internal class UploadResultForwarder(private val type: Int, handler: UploadHandler?) : UploadHandler {
    /**
     * The wrapped handler may be null and is passed to the dispatcher as is, with no null check
     * here.
     */
    private val handler: UploadHandler? = handler
    override fun onResult(requestId: String, progress: Int, fileInfo: UploadableFileInfo, e: SendbirdException?) {
        // Type 0 forwards with FileUploadErrorAction case 1. Any other type uses case 0.
        when (type) {
            0 -> ApiHelper.dispatchWithStackTrace(handler, FileUploadErrorAction(requestId, progress, fileInfo, e, 1))
            else -> ApiHelper.dispatchWithStackTrace(handler, FileUploadErrorAction(requestId, progress, fileInfo, e, 0))
        }
    }
}
