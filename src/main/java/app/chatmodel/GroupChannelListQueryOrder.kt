package app.chatmodel

import app.channel.GroupChannel
import app.sdk.SortOrder

/**
 * The order of a group channel list (query, collection, channel sync): newest created first,
 * latest last message first, or by name / metadata value. [channelSortOrder] is the direction the
 * order sorts in.
 */
enum class GroupChannelListQueryOrder(val value: String, val channelSortOrder: SortOrder) {
    CHRONOLOGICAL("chronological", SortOrder.DESC),
    LATEST_LAST_MESSAGE("latest_last_message", SortOrder.DESC),
    CHANNEL_NAME_ALPHABETICAL("channel_name_alphabetical", SortOrder.ASC),
    METADATA_VALUE_ALPHABETICAL("metadata_value_alphabetical", SortOrder.ASC);

    /** The preference key the channel sync keeps its list query token under, for this order. */
    val queryTokenKey: String get() = "KEY_CHANNEL_QUERY_SYNC_TOKEN_BY_$name"

    companion object {
        /**
         * Compares two channels in [order]: the key of the order first (descending keys put the
         * larger first), then the channel URL so that distinct channels never compare equal.
         */
        @JvmStatic
        fun compareChannels(a: GroupChannel, b: GroupChannel, order: GroupChannelListQueryOrder, sortOrder: SortOrder): Int {
            val byKey = when (order) {
                CHRONOLOGICAL -> a.createdAt.compareTo(b.createdAt)
                LATEST_LAST_MESSAGE -> latestTs(a).compareTo(latestTs(b))
                CHANNEL_NAME_ALPHABETICAL, METADATA_VALUE_ALPHABETICAL -> a.name.compareTo(b.name)
            }
            val directed = if (sortOrder == SortOrder.DESC) -byKey else byKey
            return if (directed != 0) directed else a.url.compareTo(b.url)
        }

        /** The last message's time, or the channel's creation time without a last message. */
        private fun latestTs(channel: GroupChannel): Long = channel.lastMessage?.createdAt ?: channel.createdAt
    }
}

/**
 * Compares this channel with a channel of [createdAt], [lastMessage] and [name] (a collection's
 * boundary, BaseValue) in [order] as [GroupChannelListQueryOrder.compareChannels] does, without the url step.
 */
internal fun GroupChannel.compareTo(createdAt: Long, lastMessage: app.message.BaseMessage?, name: String, order: GroupChannelListQueryOrder, sortOrder: SortOrder): Int {
    val byKey = when (order) {
        GroupChannelListQueryOrder.CHRONOLOGICAL -> this.createdAt.compareTo(createdAt)
        GroupChannelListQueryOrder.LATEST_LAST_MESSAGE -> (this.lastMessage?.createdAt ?: this.createdAt).compareTo(lastMessage?.createdAt ?: createdAt)
        GroupChannelListQueryOrder.CHANNEL_NAME_ALPHABETICAL, GroupChannelListQueryOrder.METADATA_VALUE_ALPHABETICAL -> this.name.compareTo(name)
    }
    return if (sortOrder == SortOrder.DESC) -byKey else byKey
}
