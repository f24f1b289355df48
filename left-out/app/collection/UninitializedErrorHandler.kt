/*
 * Applied to a message or a callback, it either tests a message against the given one or reports
 * that lateinit properties are not initialized, using a not-supported exception whose text
 * includes the message. Kinds 0 and 1 return a Boolean match, 2 hands the message to a listener, 3
 * and 6 complete a handler with the exception, 4 delivers a null result with it, and 5 or any
 * other value reports it through an error callback.
 */
package app.collection

import app.callbacks.ChannelEventListener
import app.chat.handler.CompletionHandler
import app.chat.handler.ErrorReporter
import app.chat.handler.Receiver
import app.chat.viewmodel.ErrorCallback
import app.message.BaseMessage
import app.result.ResultHandler
import com.sendbird.android.exception.SendbirdNotSupportedException

internal class UninitializedErrorHandler constructor(
    private val message: BaseMessage,
    private val kind: Int,
): Function1<Any, Any> {

    private fun matches(j: BaseMessage): Boolean {
        when (kind) {
            // Kind 0 matches a message whose reference id equals this message's id; any other kind
            // compares keys.
            0 -> return j.referenceId() == message.id
            else -> return j.key == message.key
        }
    }

    private fun notifyError(e: CompletionHandler) {
        e.onComplete(SendbirdNotSupportedException("lateinit properties are not initialized.(" + message + ")"))
    }

    private fun reportError(j: ErrorReporter) {
        val e = SendbirdNotSupportedException("lateinit properties are not initialized.(" + message + ")")
        (j as ErrorCallback).onError(e)
    }

    override fun invoke(p1: Any): Any {
        when (kind) {
            0 -> return this.matches(p1 as BaseMessage)
            1 -> return this.matches(p1 as BaseMessage)
            2 -> {
                (p1 as ChannelEventListener).onMessage(this.message)
                return Unit
            }
            3 -> {
                return this.notifyError(p1 as CompletionHandler)
            }
            4 -> {
                val receiver = p1 as Receiver
                val e = SendbirdNotSupportedException("lateinit properties are not initialized.(" + message + ")")
                (receiver as ResultHandler).onResult(null, e)
                return Unit
            }
            5 -> {
                return this.reportError(p1 as ErrorReporter)
            }
            6 -> {
                return this.notifyError(p1 as CompletionHandler)
            }
            else -> {
                return this.reportError(p1 as ErrorReporter)
            }
        }
    }

}
