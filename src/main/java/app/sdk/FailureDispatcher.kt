/*
 * Fails a CompletionCallback by wrapping the stored cause in a SendbirdException whose code
 * depends on mode.
 */
package app.sdk

import app.chat.handler.CompletionCallback
import com.sendbird.android.exception.SendbirdException

internal class FailureDispatcher(
    private val mode: Int,
    private val cause: Throwable
) : (Any?) -> Any? {

    private fun deliverFailure(handler: CompletionCallback) {
        // Mode 0 uses code 800701; any other mode, such as 1, uses 800700.
        when (mode) {
            0 -> handler.onError(SendbirdException(800701, cause))
            else -> handler.onError(SendbirdException(800700, cause))
        }
    }

    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> deliverFailure(value as CompletionCallback)
            else -> deliverFailure(value as CompletionCallback)
        }
        return Unit
    }
}
