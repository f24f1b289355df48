/*
 * Delivers a timestamp-bound event for one channel to a handler, chosen by kind. Kind 0 reports a
 * deleted message, kind 1 marks cached feed messages as READ, and the other kinds only cast. The
 * kind 1 path copies a leading run of the collection's cached messages while holding a lock on
 * them. Outside the lock it then sets each unread, resolvable message to READ, writes those back
 * to the cache and notifies.
 */
package app.callbacks

import app.chat.handler.ChannelEventHandler
import app.chat.handler.ConnectionHandler
import app.chat.handler.GroupChannelEventHandler
import app.channel.BaseChannel
import app.channel.GroupChannel
import app.channel.OpenChannel
import app.collection.ChannelEventType
import app.collection.ChannelMessageNoopHandler
import app.collection.FeedChannelCollection
import app.message.BaseMessage
import app.message.MessageUpdate
import app.sdk.SortOrder
import app.ui.content.MessagePredicate
import sendbird.log.SendbirdLog

class BroadcastTimestampAction(val channel: BaseChannel, val timestamp: Long, val kind: Int) : (Any) -> Unit {

    override fun invoke(handler: Any) {
        when (kind) {
            0 -> (handler as ChannelEventHandler).onMessageDeleted(channel, timestamp)
            1 -> ((handler as BroadcastFeedScope) as ChannelMessageNoopHandler).run {
                when (kind) {
                    1 -> run {
                        // Nothing happens unless the collection's isCurrentChannel accepts this
                        // channel's url.
                        if ((target as FeedChannelCollection).isCurrentChannel(channel.url)) {
                            with (target as FeedChannelCollection) {
                                SendbirdLog.debug(">> updateAllNotificationMessageStatusBefore(ts=${timestamp})");
                                val predicate = MessagePredicate(timestamp, 2)
                                // Take the leading run of matching cached messages, following the cache's sort order.
                                synchronized(cachedMessages) {
                                    when (cachedMessages.order) {
                                        SortOrder.DESC -> cachedMessages.messages.toList().takeWhile { predicate(it) }
                                        SortOrder.ASC -> cachedMessages.messages.toList().takeLastWhile { predicate(it) }
                                    }
                                }.let { list ->
                                    val updated = list.mapNotNull { edge ->
                                        val data = if (edge.status == MessageUpdate.READ)
                                            null else
                                            BaseMessage.findMessage(edge)?.apply { status = MessageUpdate.READ }
                                        return@mapNotNull data
                                    }

                                    // An empty result writes nothing to the cache and sends no
                                    // notification.
                                    if (updated.isNotEmpty()) {
                                        cachedMessages.updateMessages(updated)
                                        notifyMessagesUpdated(ChannelEventType.EVENT_NOTIFICATION_MESSAGE_STATUS_UPDATED, updated, true)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                // Group-channel handlers take no action here; only the types are checked.
                handler as GroupChannelEventHandler
                channel as GroupChannel
            }
            else -> {
                // Open-channel handlers take no action here; only the types are checked.
                handler as ConnectionHandler
                channel as OpenChannel
            }
        }
    }
}
