package app.filemessage

import app.message2.BaseMessage
import com.google.crypto.tink.internal.w_2

/** @suppress */
internal class Succeeded(val message: BaseMessage) : w_2() {
    /**
     * Prints only the short form of the message.
     */
    override fun toString(): String {
        return "Succeeded(message=${message.toShortString()})"
    }
}
