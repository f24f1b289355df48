package app.extensions

import app.channel.BaseChannel
import app.channel.FeedChannel
import app.channel.GroupChannel

/**
 * Runs [block] on the group channel behind [channel]: the channel itself, or a feed channel's inner
 * group channel. Null for other channels (open channels).
 */
internal fun <T> runOnChannel(channel: BaseChannel, block: (GroupChannel) -> T): T? = when (channel) {
    is GroupChannel -> block(channel)
    is FeedChannel -> block(channel.groupChannel)
    else -> null
}
