package app.filemessage

import app.message2.BaseMessage
import com.google.crypto.tink.internal.w_2
import com.sendbird.android.exception.SendbirdException

/** @suppress */
internal class NonAutoResendableFailed(val message: BaseMessage?, val e: SendbirdException) : w_2() {
    /**
     * The message may be null, and the safe call then prints null.
     */
    override fun toString(): String {
        return "NonAutoResendableFailed(message=${message?.toShortString()}, e=$e)"
    }
}
