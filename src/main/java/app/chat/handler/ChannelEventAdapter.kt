/*
 * Narrows ChannelEventHandler by sealing the meta-counter, metadata, freeze, hide, reaction,
 * thread, ban and mute callbacks as final empty bodies.
 */
package app.chat.handler

import app.chat.RestrictedUser
import app.chat.User
import app.channel.BaseChannel
import app.message.MessageQuery
import thread.ThreadInfoUpdateEvent

/**
 * The class stays abstract because onMessageReceived is still unimplemented. The message deleted,
 * updated and sent callbacks and the channel changed and deleted callbacks remain open.
 */
abstract class ChannelEventAdapter : ChannelEventHandler() {
    /**
     * Because this and every override below are final, a subclass that tries to override one fails
     * to compile. Events of these kinds reaching such a subclass are ignored.
     */
    public final override fun onMetaCountersUpdated(channel: BaseChannel, metaCounterMap: Map<String, Int>) {}

    public final override fun onMetaCountersKeysDeleted(channel: BaseChannel, keys: List<String>) {}

    public final override fun onMetaCountersChanged(channel: BaseChannel, metaCounterMap: Map<String, Int>) {}

    public final override fun onMetaDataUpdated(channel: BaseChannel, metaDataMap: Map<String, String>) {}

    public final override fun onMetaDataKeysDeleted(channel: BaseChannel, keys: List<String>) {}

    public final override fun onMetaDataChanged(channel: BaseChannel, metaDataMap: Map<String, String>) {}

    public final override fun onChannelFrozen(channel: BaseChannel) {}

    public final override fun onChannelUnfrozen(channel: BaseChannel) {}

    public final override fun onChannelHidden(channel: BaseChannel) {}

    public final override fun onReactionUpdated(channel: BaseChannel, reactionEvent: MessageQuery) {}

    public final override fun onThreadInfoUpdated(channel: BaseChannel, threadInfoUpdateEvent: ThreadInfoUpdateEvent) {}

    public final override fun onUserBanned(channel: BaseChannel, restrictedUser: RestrictedUser) {}

    public final override fun onUserUnbanned(channel: BaseChannel, restrictedUser: RestrictedUser) {}

    public final override fun onUserMuted(channel: BaseChannel, user: User) {}

    public final override fun onUserUnmuted(channel: BaseChannel, user: User) {}
}
