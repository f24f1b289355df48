/*
 * Describes a message collection to open: the group channel, its list params, the timestamp to
 * load from and an optional event handler. Equality and hashing cover those four values but not
 * isOpen.
 */
package params

import handler.MessageCollectionHandler
import app.channel.GroupChannel

class MessageCollectionCreateParams {
    val startingPoint: Long
    val channel: GroupChannel
    val messageListParams: MessageListParams
    var messageCollectionHandler: MessageCollectionHandler? = null

    constructor(
        startingPoint: Long,
        channel: GroupChannel,
        messageCollectionHandler: MessageCollectionHandler?,
        messageListParams: MessageListParams
    ) {
        this.startingPoint = startingPoint
        this.channel = channel
        this.messageCollectionHandler = messageCollectionHandler
        this.messageListParams = messageListParams
    }

    /**
     * Without a starting point, loading starts from Long.MAX_VALUE and no handler is set.
     */
    constructor(channel: GroupChannel, params: MessageListParams) {
        startingPoint = Long.MAX_VALUE
        this.channel = channel
        messageListParams = params
    }

    /**
     * Not part of equals or hashCode, so toggling it does not change equality.
     */
    var isOpen = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MessageCollectionCreateParams) return false

        val that = other
        if (channel != that.channel) {
            return false
        }
        if (messageListParams != that.messageListParams) {
            return false
        }
        if (startingPoint != that.startingPoint) {
            return false
        }
        // Equal only when both handlers are equal or both are null.
        return !(if (messageCollectionHandler != null) messageCollectionHandler != that.messageCollectionHandler else that.messageCollectionHandler != null)
    }

    override fun hashCode(): Int {
        var result = channel.hashCode()
        result = 31 * result + messageListParams.hashCode()
        // Folds the 64-bit value into an Int by xoring its two halves; for Long.MAX_VALUE the low
        // words 0xFFFFFFFF xor 0x7FFFFFFF give Int.MIN_VALUE.
        result = 31 * result + (startingPoint xor (startingPoint ushr 32)).toInt()
        result = 31 * result + if (messageCollectionHandler != null) messageCollectionHandler.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "MessageCollectionCreateParams(" +
                "channel=" + channel +
                ", messageListParams=" + messageListParams +
                ", startingPoint=" + startingPoint +
                ", messageCollectionHandler=" + messageCollectionHandler +
                ')'
    }
}
