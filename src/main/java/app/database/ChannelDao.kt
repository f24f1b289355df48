/*
 * Declares the operations on locally cached messages, almost all scoped to one channel by its URL
 * and many bounded by a timestamp. Reads return lists or a single message. Deletions and bulk
 * updates report counts, a pair of counts or a success flag, and upsert returns a Long. No
 * behaviour is defined here; what each call does depends on the implementation bound to this
 * interface.
 */
package app.database

import app.channel.BaseChannel
import app.message.BaseMessage
import app.message.MessageStatus
import app.message.MessageUpdate
import app.state.Poll
import app.state.PollUpdateEvent
import app.state.PollVoteEvent
import params.MessageListParams

/** The local cache's message table (MessageDaoImpl keeps it in sendbird_master.db). */
interface ChannelDao {
    fun applyPollUpdate(channelUrl: String, pollUpdateEvent: PollUpdateEvent)
    fun deleteFailedMessages(channel: BaseChannel, messages: List<BaseMessage>): List<BaseMessage>
    /** Messages of [channel] around [ts] as [params] ask (sizes before and after, types, senders, replies). */
    fun loadMessages(ts: Long, channel: BaseChannel, params: MessageListParams): List<BaseMessage>
    fun clear()
    fun count(channelUrl: String, sendingStatus: MessageStatus?): Int
    fun applyPollVote(channelUrl: String, pollVoteEvent: PollVoteEvent)
    fun deleteAllBefore(ts: Long, channelUrl: String): Int
    fun updatePolls(channelUrl: String, polls: List<Poll>)
    fun getMessage(ts: Long, channelUrl: String): BaseMessage?
    fun loadAllFailedMessages(): ArrayList<BaseMessage>
    fun deleteMessages(channelUrl: String, messages: List<BaseMessage>): List<BaseMessage>
    fun upsert(message: BaseMessage, channelUrl: String): Long
    fun vacuum()
    fun deleteInvalidAndLoadAllPendingMessages(autoResendEnabled: Boolean): List<BaseMessage>
    fun deleteAllByIds(channelUrl: String, messageIds: List<String>): Int
    fun deleteAll(channelUrls: List<String>, sendingStatus: MessageStatus?): Pair<Int, Int>
    fun upsertAll(channelUrl: String, messages: List<BaseMessage>): Boolean
    fun updateAllNotificationStatusBefore(channelUrl: String, ts: Long, messageStatus: MessageUpdate): Boolean
}
