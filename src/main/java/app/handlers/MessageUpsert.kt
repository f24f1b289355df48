/*
 * Holds one upsert result: the message before it (null when there was none), the message after it,
 * and the transition type. equals and hashCode cover all three fields, with a null previous
 * message hashing to 0. toString prints both messages' summaries and sending statuses for logs.
 */
package app.handlers

import app.message.BaseMessage

internal class MessageUpsert(
    val previousMessage: BaseMessage?,
    val upsertedMessage: BaseMessage,
    val type: StatusTransition
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageUpsert) return false

        if (previousMessage != other.previousMessage) return false
        if (upsertedMessage != other.upsertedMessage) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        var result = previousMessage?.hashCode() ?: 0
        result = 31 * result + upsertedMessage.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        // With a null previousMessage, both of its parts print as "null".
        return "[$type] ${previousMessage?.summary()}[${previousMessage?.sendingStatus}] -> ${upsertedMessage.summary()}[${upsertedMessage.sendingStatus}]"
    }
}
