/*
 * Models a time range of synced messages with inclusive bounds and a prevSyncDone flag. It offers
 * containment, overlap, ordering and in-place merge checks between ranges. createMessageChunk
 * builds a range from a list's oldest and newest createdAt.
 */
package app.filemessage

import app.message.BaseMessage
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog
import kotlin.math.max
import kotlin.math.min

/**
 * @param startTs inclusive.
 * @param endTs inclusive.
 */
internal class MessageChunk(var startTs: Long, var endTs: Long, var prevSyncDone: Boolean) {

    fun contains(ts: Long): Boolean {
        return startTs <= ts && endTs >= ts
    }

    /**
     * Returns false for an empty list. Otherwise the list's oldest and newest createdAt must both
     * fall inside, e.g. range [10-20] covers times 12 and 20 but not 9.
     */
    fun coversAll(list: List<BaseMessage>) = when {
        list.isEmpty() -> false
        else -> {
            val minTs = list.minOf { it.createdAt }
            val maxTs = list.maxOf { it.createdAt }
            startTs <= minTs && endTs >= maxTs
        }
    }

    /**
     * Bounds are inclusive, so touching ends overlap: [10-20] intersects [20-30] but not [21-30].
     */
    fun intersects(target: MessageChunk): Boolean {
        val start2 = target.startTs
        val end2 = target.endTs

        // target starts at or after this chunk's start
        if (startTs <= start2) return endTs >= start2

        // target starts before this chunk
        return startTs <= end2
    }

    /**
     * True only when the ranges are disjoint and this one starts first.
     */
    fun isOlderThan(target: MessageChunk): Boolean {
        SendbirdLog.logInfo(LogCategory.MESSAGE_SYNC, "$this isOlderThan target $target, intersects : ${intersects(target)}")
        if (intersects(target))
            return false
        return startTs < target.startTs
    }

    /**
     * Returns false and leaves this chunk unchanged when target is null or the two ranges are
     * disjoint.
     */
    fun merge(target: MessageChunk?): Boolean {
        if (target == null) return false

        SendbirdLog.logInfo(LogCategory.MESSAGE_SYNC, "merge $this with target $target, intersects : ${intersects(target)}")

        if (!intersects(target))
            return false

        // The flag follows the chunk whose start becomes the merged start, e.g. this [10-20,false]
        // merged with [5-12,true] becomes [5-20,true].
        prevSyncDone = when {
            target.startTs < startTs -> target.prevSyncDone
            target.startTs > startTs -> prevSyncDone
            // else if start ts is same, use true if either is true
            else -> prevSyncDone || target.prevSyncDone
        }
        startTs = min(startTs, target.startTs)
        endTs = max(endTs, target.endTs)

        return true
    }

    /**
     * Compares both bounds and prevSyncDone, so equal ranges with different flags are unequal;
     * hashCode uses the same three fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageChunk

        if (startTs != other.startTs) return false
        if (endTs != other.endTs) return false
        return prevSyncDone == other.prevSyncDone
    }

    override fun hashCode(): Int {
        var result = startTs.hashCode()
        result = 31 * result + endTs.hashCode()
        return 31 * result + prevSyncDone.hashCode()
    }

    override fun toString(): String {
        return "MessageChunk(range=${"[$startTs-$endTs]"}, prevSyncDone=$prevSyncDone)"
    }

}

/**
 * The range [messages] cover (their oldest to their newest time), or null without messages;
 * [prevSyncDone] marks that nothing older exists.
 */
internal fun createMessageChunk(messages: List<BaseMessage>, prevSyncDone: Boolean): MessageChunk? =
    if (messages.isEmpty()) null
    else MessageChunk(messages.minOf { it.createdAt }, messages.maxOf { it.createdAt }, prevSyncDone)
