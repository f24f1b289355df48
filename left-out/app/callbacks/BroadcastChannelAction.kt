/*
 * Turns one channel event, chosen by the integer kind, into a call on a handler object, and the
 * same instance can be applied to any number of handlers in turn. invoke first casts the handler
 * to the interface that kind needs. It then either calls the handler directly or passes it to
 * dispatchBroadcast, for plain channel handlers, or to dispatchGroupBroadcast, for group-channel
 * handlers, and each of these switches on kind again to pick the callback. Both fields are vals
 * set at construction, so every handler given one instance receives the same callback.
 */
package app.callbacks

import app.channel.BaseChannel
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.chat.handler.ChannelEventAdapter
import app.chat.handler.ChannelEventHandler
import app.chat.handler.ConnectionHandler
import app.chat.handler.GroupChannelEventHandler
import app.collection.ChannelEventType
import app.collection.ChannelMessageNoopHandler
import app.collection.NotificationTargetType

class BroadcastChannelAction(val channel: BaseChannel, val kind: Int) : (Any) -> Unit {

    /**
     * The handler must implement the interface that its kind's branch casts to, or
     * ClassCastException is thrown before any callback runs. Kinds above 21 and negative kinds
     * fall to the group path: kind 3 casts to ChannelEventHandler and ends in onChannelFrozen,
     * while kind 30 ends in onChannelArchived.
     */
    override fun invoke(handler: Any) {
        when (kind) {
            0 -> dispatchBroadcast(handler as ChannelEventHandler)
            1 -> dispatchGroupBroadcast(handler as GroupChannelEventHandler)
            // Kind 2 goes to a connection handler and wraps the single channel in a one-element
            // list.
            2 -> (handler as ConnectionHandler).onChannelsListed(listOf(channel))
            3 -> dispatchBroadcast(handler as ChannelEventHandler)
            4 -> dispatchBroadcast(handler as ChannelEventHandler)
            5 -> dispatchGroupBroadcast(handler as GroupChannelEventHandler)
            6 -> dispatchGroupBroadcast(handler as GroupChannelEventHandler)
            7 -> dispatchGroupBroadcast(handler as GroupChannelEventHandler)
            8 -> dispatchGroupBroadcast(handler as GroupChannelEventHandler)
            9 -> dispatchBroadcast(handler as ChannelEventHandler)
            10 -> dispatchBroadcast(handler as ChannelEventHandler)
            11 -> dispatchGroupBroadcast(handler as GroupChannelEventHandler)
            12 -> dispatchGroupBroadcast(handler as GroupChannelEventHandler)
            // Kind 13 needs a FeedChannel and a handler that casts both to ChannelEventAdapter and
            // to ChannelMessageNoopHandler, whose target is used inside run.
            13 -> ((handler as ChannelEventAdapter) as ChannelMessageNoopHandler).run {
                val feedChannel = channel as FeedChannel
                // Only the handler of kind 0 reacts; the others ignore the event.
                when (kind) {
                    0 -> target.onOtherLeftChannel(ChannelEventType.EVENT_READ_STATUS_UPDATED, NotificationTargetType.CHANNEL, feedChannel)
                }
            }
            14 -> dispatchBroadcast(handler as ChannelEventHandler)
            15 -> dispatchGroupBroadcast(handler as GroupChannelEventHandler)
            16 -> dispatchBroadcast(handler as ChannelEventHandler)
            17 -> dispatchBroadcast(handler as ChannelEventHandler)
            18 -> dispatchGroupBroadcast(handler as GroupChannelEventHandler)
            19 -> dispatchBroadcast(handler as ChannelEventHandler)
            20 -> dispatchBroadcast(handler as ChannelEventHandler)
            21 -> dispatchBroadcast(handler as ChannelEventHandler)
            else -> dispatchGroupBroadcast(handler as GroupChannelEventHandler)
        }
    }

    /**
     * Reached for kinds 0, 3, 4, 9, 10, 14, 16, 17, 19, 20 and 21. Every one except 3, 4 and 10
     * ends in onChannelChanged, and kind 21 gets there through the else branch.
     */
    private fun dispatchBroadcast(handler: ChannelEventHandler) {
        when (kind) {
            0 -> handler.onChannelChanged((channel as BaseChannel))
            3 -> handler.onChannelFrozen((channel as BaseChannel))
            4 -> handler.onChannelUnfrozen((channel as BaseChannel))
            9 -> handler.onChannelChanged((channel as BaseChannel))
            10 -> handler.onChannelHidden((channel as BaseChannel))
            14 -> handler.onChannelChanged((channel as BaseChannel))
            16 -> handler.onChannelChanged((channel as BaseChannel))
            17 -> handler.onChannelChanged((channel as BaseChannel))
            19 -> handler.onChannelChanged((channel as BaseChannel))
            20 -> handler.onChannelChanged((channel as BaseChannel))
            else -> handler.onChannelChanged((channel as BaseChannel))
        }
    }

    /**
     * Reached for kinds 1, 5 to 8, 11, 12, 15, 18 and any kind outside 0 to 21. The channel must
     * be a GroupChannel, except for kinds 6 and 7, which pass it inside a list.
     */
    private fun dispatchGroupBroadcast(handler: GroupChannelEventHandler) {
        when (kind) {
            1 -> handler.onChannelRestored((channel as GroupChannel))
            5 -> handler.onChannelLeft((channel as GroupChannel))
            6 -> handler.onChannelsListed(listOf(channel))
            7 -> handler.onChannelsListed(listOf(channel))
            8 -> handler.onChannelSuspended((channel as GroupChannel))
            // Kind 11 fires two callbacks on the same handler, archived first and then changed.
            11 -> { handler.onChannelArchived((channel as GroupChannel)); handler.onChannelChanged((channel as BaseChannel)) }
            12 -> handler.onChannelRead((channel as GroupChannel))
            15 -> handler.onChannelSuspended((channel as GroupChannel))
            18 -> handler.onChannelArchived((channel as GroupChannel))
            else -> handler.onChannelArchived((channel as GroupChannel))
        }
    }
}
