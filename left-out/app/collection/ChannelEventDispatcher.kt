/*
 * Forwards one batch of message events from a collection to a channel handler, chosen by kind: 0
 * reports added messages, 1 deleted ones, and any other value updated ones. It is a function
 * object, so a caller can apply it to each registered handler in turn. ChannelFilter handlers are
 * served only for a GroupChannel, and FeedNotificationChannelViewModel handlers only for a
 * FeedChannel; any other pairing does nothing.
 */
package app.collection

import app.channel.BaseChannel
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.chat.handler.ChannelFilter
import app.chat.handler.GroupChannelHandler
import app.chat.viewmodel.FeedNotificationChannelViewModel
import app.log.Log2
import app.message.BaseMessage

internal class ChannelEventDispatcher constructor(
    private val channel: BaseChannel?,
    private val eventSource: CollectionEventSource,
    private val messages: List<BaseMessage>?,
    // selects which message event is forwarded to the handler
    private val kind: Int,
): Function1<GroupChannelHandler, Unit> {

    /**
     * Handler types other than the two matched below fall through with no effect, whatever the
     * kind.
     */
    private fun dispatchEvent(handler: GroupChannelHandler) {

        when (kind) {
        0 -> {
            when (handler) {
                is ChannelFilter -> {
                    if (channel is GroupChannel) {
                        // For group channels, messages must be non-null and non-empty, because the
                        // context takes its info from the first message; an empty list throws
                        // here.
                        handler.onMessagesAdded(MessageContext(eventSource, messages!![0].contextInfo()), channel, messages)
                    }
                }
                is FeedNotificationChannelViewModel -> {
                    if (channel is FeedChannel) {
                        handler.onMessagesAdded(NotificationContext(eventSource), channel, messages!!)
                    }
                }
            }
        }

        1 -> {
            when (handler) {
                is ChannelFilter -> {
                    if (channel is GroupChannel) {
                        handler.onMessagesDeleted(MessageContext(eventSource, messages!![0].contextInfo()), channel, messages)
                    }
                }
                is FeedNotificationChannelViewModel -> {
                    if (channel is FeedChannel) {
                        Log2.debugFormat(">> FeedNotificationChannelViewModel::onMessagesDeleted() from=%s", eventSource)
                        // Feed deletions are not passed on as a callback: the deleted list is
                        // stored on the handler's state, then the state is refreshed with the
                        // source name, and each write holds the lock of that state object.
                        synchronized(handler.state) {
                            handler.state.deletedMessages.setValue(messages!!)
                        }
                        synchronized(handler.state) {
                            handler.state.refresh(eventSource.name)
                        }
                    }
                }
            }
        }
            else -> {
                when (handler) {
                    is ChannelFilter -> {
                        if (channel is GroupChannel) {
                            handler.onMessagesUpdated(MessageContext(eventSource, messages!![0].contextInfo()), channel, messages)
                        }
                    }
                    is FeedNotificationChannelViewModel -> {
                        if (channel is FeedChannel) {
                            // Updates to feed channels only refresh the state; the updated
                            // messages themselves are not passed on.
                            Log2.debugFormat(">> FeedNotificationChannelViewModel::onMessagesUpdated() from=%s", eventSource)
                            synchronized(handler.state) {
                                handler.state.refresh(eventSource.name)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun invoke(p1: GroupChannelHandler) {
        return this.dispatchEvent(p1)
    }

}
