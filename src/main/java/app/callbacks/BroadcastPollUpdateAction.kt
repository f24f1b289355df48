/*
 * Passes a poll update for one channel to a handler. Only kind 0 makes a callback, and it needs a
 * GroupChannelEventHandler and a GroupChannel.
 */
package app.callbacks

import app.channel.BaseChannel
import app.channel.GroupChannel
import app.channel.OpenChannel
import app.chat.handler.ChannelEventHandler
import app.chat.handler.GroupChannelEventHandler
import app.state.PollUpdateEvent

class BroadcastPollUpdateAction(val channel: BaseChannel, val pollUpdateEvent: PollUpdateEvent, val kind: Int) : (Any) -> Unit {

    override fun invoke(handler: Any) {
        when (kind) {
            // Both casts must succeed, or ClassCastException is thrown before onPollUpdated runs.
            0 -> (handler as GroupChannelEventHandler).run {
                onPollUpdated(channel as GroupChannel, pollUpdateEvent)
            }
            else -> {
                // Open-channel handlers take no action on poll updates; only the types are checked.
                handler as ChannelEventHandler
                channel as OpenChannel
            }
        }
    }
}
