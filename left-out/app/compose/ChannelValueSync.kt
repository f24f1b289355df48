/*
 * Compares the wanted Boolean with the channel's current value and, only when they differ, passes
 * the channel, that value and the last drag velocity on.
 */
package app.compose

import io.ktor.utils.io.d0_2
import kotlinx.coroutines.CoroutineScope

class ChannelValueSync(
    private val label: Boolean,
    private val channel: ToggleDragState
) {
    suspend fun run(coroutineScope: CoroutineScope?) {
        val current = this.channel.currentValue as Boolean
        if (label != current) {
            d0_2.L(channel, label, channel.lastVelocity.floatValue)
        }
    }
}
