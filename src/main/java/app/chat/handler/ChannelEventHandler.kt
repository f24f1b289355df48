/*
 * Base type for channel event callbacks. onMessageReceived is the only abstract member; every
 * other callback is open with an empty body, so a subclass overrides only what it needs. Each
 * callback is handed the affected BaseChannel, except onChannelDeleted.
 */
package app.chat.handler

import app.chat.RestrictedUser
import app.chat.User
import app.channel.BaseChannel
import app.channel.ChannelType
import app.message.BaseMessage
import app.message.MessageQuery
import thread.ThreadInfoUpdateEvent

abstract class ChannelEventHandler {
    /**
     * Every concrete subclass must implement this one callback.
     */
    abstract fun onMessageReceived(channel: BaseChannel, message: BaseMessage)

    /**
     * Only the message id is delivered here, not the message object.
     */
    open fun onMessageDeleted(channel: BaseChannel, messageId: Long) {}

    open fun onMessageUpdated(channel: BaseChannel, message: BaseMessage) {}

    open fun onMessageSent(channel: BaseChannel, message: BaseMessage) {}

    /**
     * Counters and metadata each have three separate callbacks: for a map of values, for a list of
     * deleted keys, and for a changed map.
     */
    open fun onMetaCountersUpdated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {}

    open fun onMetaCountersKeysDeleted(channel: BaseChannel, keys: List<String>) {}

    open fun onMetaCountersChanged(channel: BaseChannel, metaCounterMap: Map<String, Int>) {}

    open fun onMetaDataUpdated(channel: BaseChannel, metaDataMap: Map<String, String>) {}

    open fun onMetaDataKeysDeleted(channel: BaseChannel, keys: List<String>) {}

    open fun onMetaDataChanged(channel: BaseChannel, metaDataMap: Map<String, String>) {}

    open fun onUserBanned(channel: BaseChannel, restrictedUser: RestrictedUser) {}

    open fun onUserUnbanned(channel: BaseChannel, restrictedUser: RestrictedUser) {}

    open fun onUserMuted(channel: BaseChannel, user: User) {}

    open fun onUserUnmuted(channel: BaseChannel, user: User) {}

    open fun onChannelFrozen(channel: BaseChannel) {}

    open fun onChannelUnfrozen(channel: BaseChannel) {}

    open fun onChannelChanged(channel: BaseChannel) {}

    /**
     * This receives the channel's URL and ChannelType rather than a BaseChannel.
     */
    open fun onChannelDeleted(channelUrl: String, channelType: ChannelType) {}

    open fun onChannelHidden(channel: BaseChannel) {}

    /**
     * The reaction event arrives typed as MessageQuery.
     */
    open fun onReactionUpdated(channel: BaseChannel, reactionEvent: MessageQuery) {}

    open fun onThreadInfoUpdated(channel: BaseChannel, threadInfoUpdateEvent: ThreadInfoUpdateEvent) {}
}
