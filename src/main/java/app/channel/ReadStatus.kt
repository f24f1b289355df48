/*
 * Holds one reader's read timestamp for a channel. Equality and hash use the channel URL,
 * timestamp and reader but not channelType, so two statuses that differ only in type compare
 * equal, and the exact class check stops subclasses from matching.
 */
package app.channel

import app.chat.User

class ReadStatus(
    val reader: User,
    val timestamp: Long,
    val channelUrl: String?,
    val channelType: String?
) {
    override fun equals(other: Any?): Boolean {
        return (other != null && other.javaClass == ReadStatus::class.java &&
            channelUrl == (other as ReadStatus).channelUrl &&
            timestamp == other.timestamp &&
            reader == other.reader)
    }

    override fun hashCode(): Int {
        return java.util.Objects.hash(channelUrl, timestamp, reader)
    }

    override fun toString(): String {
        return "ReadStatus{" +
                "reader=" + reader +
                ", timestamp=" + timestamp +
                ", channelUrl='" + channelUrl + '\'' +
                ", channelType='" + channelType + '\'' +
                '}'
    }
}
