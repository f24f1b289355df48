/*
 * Step fixed at one loop with limit one, starting from startingTs.
 */
package app.sync

import app.channel.BaseChannel

class ChunkLimitedSync(
    channel: BaseChannel, trigger: StepKind, val startingTs: Long
) :
    Step(channel, trigger) {
    val limit = 1
    val loopCount = 1
}
