/*
 * A SendResult holding a message; toString shows only its summary.
 */
package app.filemessage

import app.message.BaseMessage


/** @suppress */
internal class Succeeded(val message: BaseMessage) : SendResult() {
    override fun toString(): String {
        return "Succeeded(message=${message.summary()})"
    }
}
