/*
 * Updates a group channel for one message: it copies the message sender's data onto the matching
 * channel member, moves the channel's last message forward when the message qualifies, and writes
 * the message, and sometimes the channel, into the channel manager's cache. The value returned
 * from invoke depends on kind. Kinds 0 and 1 return a single Boolean. Other kinds return a Pair of
 * whether the last message was replaced and whether the message update applied. The cache work is
 * keyed on the constructor's channel, while member and last-message changes act on the
 * GroupChannel passed to invoke.
 */
package app.filemessage

import app.callbacks.ChannelManager
import app.channel.BaseChannel
import app.channel.GroupChannel
import app.chat.Member
import app.chat.Sender
import app.collections.ListUtils
import app.message.BaseMessage
import app.utils.SharedHelpers
import io.ktor.utils.io.LastMessageChecks

// kind selects which channel update runs: 0 and 1 update the last message, any other value also reports the second update.
class ChannelUpdateLambda(
    private val message: BaseMessage,
    private val channelManager: ChannelManager,
    private val channel: BaseChannel,
    private val kind: Int
) : Function1<GroupChannel, Any> {
    /**
     * Returns what updateLastMessage reported. The channel is re-cached through resolveWithFlag
     * only when that result is true, while the message is applied to the cache either way.
     */
    private fun applyToChannel(groupChannel: GroupChannel): Boolean {
        val sender: Sender? = message.sender
        // The lookup uses the sender's userId, which is null when the message has no sender.
        // Member properties are copied only when both the sender and the member exist.
        val member: Member? = groupChannel.getMemberById(sender?.userId)
        if (sender != null && member != null) {
            member.updateProperties(sender)
        }

        // channel update
        val updated: Boolean = groupChannel.updateLastMessage(message)
        if (updated) {
            SharedHelpers.resolveWithFlag(channelManager.channelCacheManager, channel)
        }
        channelManager.channelCacheManager.applyMessageChanges(channel, ListUtils.singletonList(message))
        return updated
    }

    override fun invoke(groupChannel: GroupChannel): Any {
        // Kinds 0 and 1 run the same path and yield a Boolean, and any other kind yields a
        // Pair<Boolean, Boolean>, so a caller must know which kind it built before reading the
        // Any.
        return when (kind) {
            0 -> applyToChannel(groupChannel)
            1 -> applyToChannel(groupChannel)
            else -> {
                val sender: Sender? = message.sender
                val member: Member? = groupChannel.getMemberById(sender?.userId)
                if (sender != null && member != null) {
                    member.updateProperties(sender)
                }
                val cache = channelManager.channelCacheManager
                val messages = ListUtils.singletonList(message)
                // On this path the message reaches the cache before the last-message decision,
                // which is the reverse of the order in applyToChannel.
                cache.applyMessageChanges(channel, messages)
                val lastMessageUpdated: Boolean
                // When the channel has no last message yet, nothing is replaced here, so
                // lastMessageUpdated stays false.
                if (groupChannel.lastMessage != null) {
                    var replace: Boolean = LastMessageChecks.shouldReplaceLastMessage(groupChannel, message)
                    if (!replace) {
                        // the same message with a newer update time also replaces the last message
                        val currentLastMessage = groupChannel.lastMessage
                        // For example, a message with the same messageId and updatedAt 200,
                        // against a stored last message at 100, replaces it, while 100 against 100
                        // does not.
                        replace = currentLastMessage != null &&
                            message.messageId == currentLastMessage.messageId &&
                            message.updatedAt > currentLastMessage.updatedAt
                    }
                    if (replace) {
                        // The assignment holds the channel's own lock, so code that synchronizes
                        // on the same channel object sees the replacement as one step.
                        synchronized(groupChannel) {
                            groupChannel.lastMessage = message
                        }
                        SharedHelpers.resolveWithFlag(channelManager.channelCacheManager, channel)
                        lastMessageUpdated = true
                    } else {
                        lastMessageUpdated = false
                    }
                } else {
                    lastMessageUpdated = false
                }
                val messageUpdated: Boolean =
                    channel is GroupChannel && LastMessageChecks.applyMessageUpdate(groupChannel, message)
                Pair(lastMessageUpdated, messageUpdated)
            }
        }
    }
}
