/*
 * Wraps a channel and a kind as a one-argument function; invoking it forwards the channel to a
 * listener's before-reset-chunk hook.
 */
package app.handlers

import app.channel.BaseChannel

class ChannelBroadcaster(val channel: BaseChannel, val kind: Int) : Function1<Any, Unit> {

    override fun invoke(e: Any) {
        // Any argument that is not a listener throws ClassCastException here.
        broadcastTo(e as ResetMessageListener)
    }

    internal fun broadcastTo(e: ResetMessageListener) {
        // Kinds 0 and 1 notify; every other kind does nothing.
        when (kind) {
            0 -> {
                e.onBeforeResetMessageChunk(channel)
            }
            1 -> {
                e.onBeforeResetMessageChunk(channel)
            }
            else -> {
            }
        }
    }
}
