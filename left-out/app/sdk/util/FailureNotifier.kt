/*
 * Calls onComplete with the stored file and exception on a subscriber cast to the callback type
 * that kind selects; RetryCallback hands it to ApiHelper.dispatchWithStackTrace.
 */
package app.sdk.util

import app.chat.handler.FileMessageCallback
import app.message.FileMessage2
import com.sendbird.android.exception.SendbirdException

/**
 * Passes [file] and [exception] to a subscriber whose type depends on [kind].
 */
internal class FailureNotifier(
    private val file: FileMessage2,
    private val exception: SendbirdException?,
    private val kind: Int
) : (Any) -> Unit {
    override fun invoke(subscriber: Any) {
        // Any kind other than 0 or 1 takes the last branch, and a subscriber of the wrong type
        // makes the cast throw ClassCastException.
        when (kind) {
            0 -> (subscriber as FileMessageCallback).onComplete(file, exception)
            1 -> (subscriber as UserMessageCallback).onComplete(file, exception)
            else -> (subscriber as FileMessageHandler).onComplete(file, exception)
        }
    }
}
