package app.handlers

import app.channel.BaseChannel

class ChannelBroadcaster(val channel: BaseChannel, val kind: Int) : Function1<AnimateToContinuation, Unit> {

    override fun invoke(e: AnimateToContinuation) {
        broadcastTo(e)
    }

    /**
     * Kinds 0 and 1 both notify e about channel; any other kind does nothing.
     */
    fun broadcastTo(e: AnimateToContinuation) {
        when (kind) {
            0 -> {
                e.notifyChannel(channel)
            }
            1 -> {
                e.notifyChannel(channel)
            }
            else -> {
            }
        }
    }
}
