/*
 * Carries one channel URL and type with two ranges, prev and next, each given as a start
 * timestamp, an end timestamp and a count. equals and hashCode are overridden by hand over the
 * same seven fields, so two instances that differ only in channel type land in the same hash
 * bucket and compare equal.
 */
package params

import app.channel.ChannelType

internal data class GapCheckParams(
    val channelUrl: String,
    val channelType: ChannelType,
    val prevStartTs: Long,
    val prevEndTs: Long,
    val prevCount: Int,
    val nextStartTs: Long,
    val nextEndTs: Long,
    val nextCount: Int,
) {
    // channelType is left out of equality and hashing.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GapCheckParams) return false
        if (channelUrl != other.channelUrl) return false
        if (prevStartTs != other.prevStartTs) return false
        if (prevEndTs != other.prevEndTs) return false
        if (prevCount != other.prevCount) return false
        if (nextStartTs != other.nextStartTs) return false
        if (nextEndTs != other.nextEndTs) return false
        return nextCount == other.nextCount
    }

    /**
     * Uses a 31-multiplier fold over exactly the fields equals compares, which keeps the hashes of
     * equal objects equal. Long fields go through hashCode, while the Int counts are added as they
     * are.
     */
    override fun hashCode(): Int {
        var result = channelUrl.hashCode()
        result = 31 * result + prevStartTs.hashCode()
        result = 31 * result + prevEndTs.hashCode()
        result = 31 * result + prevCount
        result = 31 * result + nextStartTs.hashCode()
        result = 31 * result + nextEndTs.hashCode()
        result = 31 * result + nextCount
        return result
    }
}
