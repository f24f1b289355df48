package app.collection

import app.helpers.CollectionEventDetail

/**
 * The detail of a channel event that carries no data of its own (the channel changed, was
 * deleted, hidden, ...), by its name. Written from its callers: the collections name it
 * ChannelEventDetail and the channel event forwarder NotificationTargetType.
 */
class ChannelEventDetail private constructor(val kind: String) : CollectionEventDetail() {
    override fun toString(): String = kind

    companion object {
        @JvmField val CHANNEL_CHANGED = ChannelEventDetail("CHANNEL_CHANGED")
        @JvmField val CHANNEL_DELETED = ChannelEventDetail("CHANNEL_DELETED")
        @JvmField val CHANNEL_HIDDEN = ChannelEventDetail("CHANNEL_HIDDEN")
        @JvmField val CHANNEL_DETAIL_CHANGED = ChannelEventDetail("CHANNEL_DETAIL_CHANGED")
        @JvmField val MEMBERS_CHANGED = ChannelEventDetail("MEMBERS_CHANGED")
        @JvmField val READ_STATUS_UPDATED = ChannelEventDetail("READ_STATUS_UPDATED")
        @JvmField val CHANNEL_CHANGELOG = ChannelEventDetail("CHANNEL_CHANGELOG")
        @JvmField val CHANNEL_REFRESH = ChannelEventDetail("CHANNEL_REFRESH")
        @JvmField val CHANNELS_UPDATED = ChannelEventDetail("CHANNELS_UPDATED")
    }
}

typealias NotificationTargetType = ChannelEventDetail
