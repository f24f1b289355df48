/*
 * Pairs a message query with an exception; invoking it with a RequestErrorHandler calls
 * onRequestError with both.
 */
package app.channel

import app.chat.handler.RequestErrorHandler
import app.message.MessageQuery
import com.sendbird.android.exception.SendbirdException

class RequestErrorAction(private val channel: MessageQuery, private val exception: SendbirdException, private val kind: Int) : Function1<Any?, Unit> {
    fun dispatch(handler: RequestErrorHandler) {
        when (kind) {
            0 -> handler.onRequestError(
                channel,
                exception,
            )
            else -> handler.onRequestError(
                channel,
                exception,
            )
        }
    }
    /**
     * A handler of another type, or null, makes the cast throw before anything is reported.
     */
    override fun invoke(handler: Any?) {
        dispatch(handler as RequestErrorHandler)
    }
}
