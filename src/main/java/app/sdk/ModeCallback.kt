/*
 * Completes the stored CompletionCallback when invoked and ignores the argument passed to invoke;
 * the result is always Unit.
 */
package app.sdk

import app.chat.handler.CompletionCallback
import sendbird.log.SendbirdLog
import com.sendbird.android.exception.SendbirdInvalidArgumentsException

internal class ModeCallback(
    private val callback: CompletionCallback,
    private val mode: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (mode) {
            // Mode 0 logs and reports an invalid app ID error; mode 1 and any other value succeed.
            0 -> {
                val invalidArgumentsException =
                    SendbirdInvalidArgumentsException("App ID should contain a valid value.")
                SendbirdLog.logWarning(invalidArgumentsException.message)
                callback.onError(invalidArgumentsException)
            }
            1 -> callback.onSuccess()
            else -> callback.onSuccess()
        }
        return Unit
    }
}
