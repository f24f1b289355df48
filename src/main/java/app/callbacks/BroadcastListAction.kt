/*
 * Delivers a list-valued channel event to a handler. Kind 0 reports each item as a member who
 * joined a group channel, kind 1 reports deleted meta counter keys, and any other kind reports
 * deleted metadata keys.
 */
package app.callbacks

import app.channel.BaseChannel
import app.channel.GroupChannel
import app.chat.Member
import app.chat.handler.ChannelEventHandler
import app.chat.handler.GroupChannelEventHandler

/**
 * JvmOverloads lets Java callers omit kind, which then defaults to 0.
 */
class BroadcastListAction @JvmOverloads constructor(val channel: BaseChannel, val items: List<Any?>, val kind: Int = 0) : (Any) -> Unit {

    override fun invoke(handler: Any) {
        when (kind) {
            0 -> (handler as GroupChannelEventHandler).run {
                // Makes one callback per item, in list order, and an empty list makes no calls.
                items.forEach { member -> onUserJoinedChannel(channel as GroupChannel, member as Member) }
            }
            1 -> dispatchBroadcast(handler as ChannelEventHandler)
            else -> dispatchBroadcast(handler as ChannelEventHandler)
        }
    }

    // Kinds 1 and 2 carry the deleted keys.
    @Suppress("UNCHECKED_CAST")
    private fun dispatchBroadcast(handler: ChannelEventHandler) {
        when (kind) {
            1 -> handler.onMetaCountersKeysDeleted(channel, items as List<String>)
            else -> handler.onMetaDataKeysDeleted(channel, items as List<String>)
        }
    }
}
