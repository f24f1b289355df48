/*
 * A SendResult pairing a nullable message with a SendbirdException; toString shows the summary or
 * null.
 */
package app.filemessage

import app.message.BaseMessage

import com.sendbird.android.exception.SendbirdException

/** @suppress */
internal class NonAutoResendableFailed(val message: BaseMessage?, val e: SendbirdException) : SendResult() {
    override fun toString(): String {
        return "NonAutoResendableFailed(message=${message?.summary()}, e=$e)"
    }
}
