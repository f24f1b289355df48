/*
 * Step aiming at targetTs, with loopCount -1 instead of a loop limit.
 */
package app.sync

import app.channel.BaseChannel

class TimestampSync(channel: BaseChannel, trigger: StepKind, val targetTs: Long) :
    Step(channel, trigger) {
    val loopCount = -1L
}
