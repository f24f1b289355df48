/*
 * A SendResult pairing a message with a SendbirdException; toString shows the message's summary
 * and the exception.
 */
package app.filemessage

import app.message.BaseMessage

import com.sendbird.android.exception.SendbirdException

/** @suppress */
internal class AutoResendableFailed(val message: BaseMessage, val e: SendbirdException) : SendResult() {
    override fun toString(): String {
        return "AutoResendableFailed(message=${message.summary()}, e=$e)"
    }
}
