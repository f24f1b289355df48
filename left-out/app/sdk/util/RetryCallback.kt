package app.sdk.util

import app.chat.handler.FileMessageCallback
import app.log.Log2
import app.message.FileMessage2
import callbacks.ErrorCallback
import com.sendbird.android.exception.SendbirdException

/**
 * For kind 0, forwards the result to [original] as a [FileMessageCallback];
 * otherwise passes the error to [original] as an [ErrorCallback] and logs the message.
 */
internal class RetryCallback(val original: Any?, val kind: Int) : FileMessageCallback {

    override fun onComplete(file: FileMessage2, e: SendbirdException?) {
        when (kind) {
            0 -> {
                // original must be non-null here; a null cast throws.
                val callback = original as FileMessageCallback
                // This path runs on the thread chosen by dispatchWithStackTrace; the other branch
                // calls back on the current thread.
                ApiHelper.dispatchWithStackTrace(callback, FailureNotifier(file, e, 0))
            }
            else -> {
                // A null callback is allowed; the message is still logged.
                val callback = original as ErrorCallback?
                if (callback != null) {
                    callback.onError(e)
                }
                Log2.infoFormat("__ resent file message : %s", file)
            }
        }
    }
}
