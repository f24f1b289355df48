/*
 * One sync step: start ts, direction, a loop-count-or-target-ts bound, and a mutable loopCount.
 */
package app.sync

import app.sdk.util.Either

internal data class MessageSyncData(
    val ts: Long,
    val direction: Direction,
    val maxLoopCountOrTargetTs: Either<Int, Long>,
    var loopCount: Int
)
