/*
 * Holds one page of messages plus optional flags for whether more follows and whether the page is
 * continuous, compared by value across all three fields.
 */
package app.filemessage

import app.message.BaseMessage

class MessagePage(
    val messages: List<BaseMessage>,
    val hasNext: Boolean? = null,
    val isContinuous: Boolean? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessagePage) return false

        if (messages != other.messages) return false
        if (hasNext != other.hasNext) return false
        if (isContinuous != other.isContinuous) return false

        return true
    }

    override fun hashCode(): Int {
        var result = messages.hashCode()
        // Null flags hash as 0, so a page with both flags null hashes to 961 times the list's
        // hash.
        result = 31 * result + (hasNext?.hashCode() ?: 0)
        result = 31 * result + (isContinuous?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "messages: ${messages.size}, hasNext: $hasNext, isContinuous: $isContinuous"
}
