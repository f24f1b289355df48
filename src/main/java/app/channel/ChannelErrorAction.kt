/*
 * Holds a message and an exception as a callable that, given a ResultCallback, reports them
 * through onResult; either value may be null.
 */
package app.channel

import app.chat.handler.ResultCallback
import app.message.MultipleFilesMessage
import com.sendbird.android.exception.SendbirdException

class ChannelErrorAction(private val channel: MultipleFilesMessage?, private val exception: SendbirdException?, private val kind: Int) : Function1<Any?, Unit> {
    fun dispatch(handler: ResultCallback) {
        when (kind) {
            0 -> handler.onResult(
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
     * A non-null argument that is not a ResultCallback throws ClassCastException, and null throws
     * NullPointerException.
     */
    override fun invoke(callback: Any?) {
        dispatch(callback as ResultCallback)
    }
}
