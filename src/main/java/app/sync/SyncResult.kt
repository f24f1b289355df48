/*
 * Outcome of one sync round: its direction, the resulting chunk (possibly null) and whether to
 * fetch again.
 */
package app.sync

import app.filemessage.MessageChunk

internal data class SyncResult(
    val direction: Direction,
    val newMessageChunk: MessageChunk?,
    val runLoopAgain: Boolean
) {
    override fun toString(): String =
        "MessageSyncResult(direction=$direction, newMessageChunk=$newMessageChunk, runLoopAgain=$runLoopAgain)"
}
