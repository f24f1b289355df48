package app.callbacks

import app.channel.GroupChannel
import app.message.BaseMessage

/**
 * The boundary of what a group channel collection has loaded (its last channel in the query's
 * order): a channel event inside it is shown, one beyond it waits for a later page. The values are
 * copied, so later changes of the channel don't move the boundary. Written from GroupChannelCollection.
 */
internal class BaseValue(channel: GroupChannel) {
    val createdAt: Long = channel.createdAt
    val lastMessage: BaseMessage? = channel.lastMessage
    val channelName: String = channel.name
    private val url: String = channel.url

    override fun toString(): String = "BaseValue(url=$url, createdAt=$createdAt, lastMessage=${lastMessage?.createdAt}, name=$channelName)"
}
