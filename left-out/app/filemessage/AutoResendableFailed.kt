package app.filemessage

import app.message2.BaseMessage
import com.google.crypto.tink.internal.w_2
import com.sendbird.android.exception.SendbirdException

/** @suppress */
internal class AutoResendableFailed(val message: BaseMessage, val e: SendbirdException) : w_2() {
    /**
     * Prints only the short form of the message, with the exception.
     */
    override fun toString(): String {
        return "AutoResendableFailed(message=${message.toShortString()}, e=$e)"
    }
}
