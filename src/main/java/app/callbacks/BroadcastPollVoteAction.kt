/*
 * Passes a poll vote for one channel to a handler. Only kind 0 makes a callback, onPollVoted, and
 * it needs a GroupChannelEventHandler and a GroupChannel.
 */
package app.callbacks

import app.channel.BaseChannel
import app.channel.GroupChannel
import app.channel.OpenChannel
import app.chat.handler.ChannelEventHandler
import app.chat.handler.GroupChannelEventHandler
import app.state.PollVoteEvent

class BroadcastPollVoteAction(val channel: BaseChannel, val pollVoteEvent: PollVoteEvent, val kind: Int) : (Any) -> Unit {

    override fun invoke(handler: Any) {
        when (kind) {
            // Any kind other than 0 reaches the branch that makes no call.
            0 -> (handler as GroupChannelEventHandler).run {
                onPollVoted(channel as GroupChannel, pollVoteEvent)
            }
            else -> {
                // Open-channel handlers take no action on poll votes; only the types are checked.
                handler as ChannelEventHandler
                channel as OpenChannel
            }
        }
    }
}
