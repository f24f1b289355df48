package app.handlers

import app.database.ChannelDao
import app.message.BaseMessage
import app.message.MessageQuery
import app.message.MessageStatus
import app.state.PollUpdateEvent
import app.state.PollVoteEvent
import thread.ThreadInfoUpdateEvent

/**
 * Message DAO jobs that take a channel URL (or URLs) and one event or status. Kind 0 applies a
 * poll vote, 1 counts the channel's messages (of a status), 2 deletes the messages of channels
 * (of a status), 3 applies a poll update, 4 and 5 read the message a thread info or reaction
 * event names (the cached row keeps neither, the message is handed back as stored).
 */
internal class ChannelEventJob(private val kind: Int, private val target: Any, private val event: Any?) :
    ResultTransform<ChannelDao> {

    override fun transform(dao: ChannelDao): Any? = when (kind) {
        0 -> dao.applyPollVote(target as String, event as PollVoteEvent)
        1 -> dao.count(target as String, event as MessageStatus?)
        2 -> {
            @Suppress("UNCHECKED_CAST")
            val deleted = dao.deleteAll(target as List<String>, event as MessageStatus?)
            Pair(deleted.first, deleted.second.toLong())
        }
        3 -> dao.applyPollUpdate(target as String, event as PollUpdateEvent)
        4 -> dao.getMessage((event as ThreadInfoUpdateEvent).messageId, target as String)
        else -> dao.getMessage((event as MessageQuery).messageId, target as String)
    }
}

/**
 * Message DAO jobs on messages: kind 1 stores messages grouped by channel URL, kind 2 deletes one
 * unsent message.
 */
internal class PayloadJob(private val payload: Any, private val kind: Int) : ResultTransform<ChannelDao> {
    override fun transform(dao: ChannelDao): Any? = when (kind) {
        1 -> {
            @Suppress("UNCHECKED_CAST")
            (payload as Map<String, List<BaseMessage>>).all { (channelUrl, messages) -> dao.upsertAll(channelUrl, messages) }
        }
        else -> {
            val message = payload as BaseMessage
            dao.deleteMessages(message.channelUrl, listOf(message))
        }
    }
}

/**
 * Whole-table jobs: kind 0 clears the channel table (on the channel DAO), 1 the message table,
 * 2 tells whether any message waits to be sent.
 */
internal class DbMaintenanceJob(private val kind: Int) : ResultTransform<Any> {
    override fun transform(dao: Any): Any? = when (kind) {
        0, 1 -> {
            if (kind == 0) (dao as dao.ChannelFilter).clear() else (dao as ChannelDao).clear()
            true
        }
        else -> {
            val messages = dao as app.filemessage.MessageDaoImpl
            messages.queryMessages(app.filemessage.MessageDaoImpl.buildStatusQuery(null, MessageStatus.PENDING), "created_at ASC", 1)
                .isNotEmpty()
        }
    }
}
