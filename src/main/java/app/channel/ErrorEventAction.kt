/*
 * Wraps a possibly null user message and exception as a callable. invoke casts the handler to
 * MessageResultCallback and passes both values to onResult, whichever kind was given.
 */
package app.channel

import app.chat.handler.MessageResultCallback
import app.message.UserMessage
import com.sendbird.android.exception.SendbirdException

internal class ErrorEventAction(private val channel: UserMessage?, private val exception: SendbirdException?, private val kind: Int) : Function1<Any?, Unit> {
    fun dispatch(handler: MessageResultCallback) {
        when (kind) {
            0 -> handler.onResult(
                channel,
                exception,
            )
            1 -> handler.onResult(
                channel,
                exception,
            )
            else -> handler.onResult(
                channel,
                exception,
            )
        }
    }
    /**
     * The argument must be a non-null MessageResultCallback, otherwise the cast throws.
     */
    override fun invoke(handler: Any?) {
        dispatch(handler as MessageResultCallback)
    }
}
