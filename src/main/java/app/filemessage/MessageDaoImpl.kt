/*
 * Stores chat messages as rows of sendbird_message_table. Each row keeps a serialized copy of the
 * message next to indexed columns (channel, ids, timestamps, status, type, sender, custom type,
 * reply and poll fields). Writes go through toContentValues, which flattens a message into those
 * columns, and updateMessage, which overwrites a row only when the stored copy is not newer;
 * upsert falls back to an insert when no row was updated. Reads build a SQLiteQueryBuilder with
 * buildStatusQuery or buildMessageQuery, append further conditions, and pass it to queryMessages,
 * which rebuilds each row through readMessage. Poll and notification-status changes load the
 * matching succeeded messages, change them in memory and write them back with updateMessage.
 */
package app.filemessage

import android.content.ContentValues
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import app.channel.BaseChannel
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.MessageTypeFilter
import app.database.ChannelDao
import dao.SqliteDaoBase
import app.extensions.runOnChannel
import app.message.AdminMessage
import app.message.BaseFileMessage
import app.message.BaseMessage
import app.message.FileMessage
import app.message.MessageStatus
import app.message.MessageUpdate
import app.message.MultipleFilesMessage
import app.message.ReplyType
import app.message.UserMessage
import app.schema.MessageColumns
import app.state.Poll
import app.state.PollUpdateEvent
import app.state.PollVoteEvent
import app.util.CommonUtils
import com.bumptech.glide.f_2
import kotlin.reflect.KClass
import params.MessageListParams
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog

/**
 * Both database handles go to SqliteDaoBase. The methods here read through readableDatabase and
 * write through writableDatabase and the inherited delete and select helpers.
 */
class MessageDaoImpl(
    writer: SQLiteDatabase,
    reader: SQLiteDatabase
) : SqliteDaoBase(writer, reader), ChannelDao {

    /**
     * Deletes the locally stored copy of [message] that has not been sent successfully yet.
     */
    private fun deleteUnsentMessage(channelUrl: String, message: BaseMessage): Boolean {
        // Matches the row by request_id rather than message_id. The NOT sending_status clause
        // leaves a succeeded row with the same request id untouched. Returns true when at least
        // one row was removed.
        return delete(
            "sendbird_message_table",
            "channel_url = ? AND request_id = ? AND NOT sending_status = ?",
            arrayOf(channelUrl, message.requestId, MessageStatus.SUCCEEDED.value)
        ) >= 1
    }

    override fun applyPollUpdate(channelUrl: String, pollUpdateEvent: PollUpdateEvent) {
        f_2.runInTransaction(writableDatabase) {
            val queryBuilder = buildStatusQuery(channelUrl, MessageStatus.SUCCEEDED)
            queryBuilder.appendWhere(" AND ")
            // The poll id is written into the SQL as a number, while the channel and status were
            // already escaped by buildStatusQuery.
            queryBuilder.appendWhere("poll_id = ${pollUpdateEvent.pollId}")
            // A limit of -1 makes queryMessages add no LIMIT clause, so every message holding this
            // poll is visited.
            queryMessages(queryBuilder, "created_at ASC", -1).forEach { message ->
                if (message is UserMessage && message.poll?.applyPollUpdatedEvent(pollUpdateEvent) == true) {
                    // A message is rewritten only when applyPollUpdatedEvent reports true.
                    // updateMessage then overwrites the stored row if its updated_at is not later
                    // than the message's.
                    updateMessage(message, channelUrl)
                }
            }
        }
    }

    /**
     * Returns the subset of messages whose unsent row was actually removed. A message with no
     * stored row, or whose stored copy has already succeeded, is left out.
     */
    override fun deleteFailedMessages(
        channel: BaseChannel,
        messages: List<BaseMessage>
    ): List<BaseMessage> {
        SendbirdLog.d(LogCategory.DB, "deleteFailedMessages in channel: ${channel.url}, messages: ${messages.size}")
        return f_2.runInTransaction(writableDatabase) {
            messages.filter { message ->
                deleteUnsentMessage(channel.url, message)
            }
        }
    }

    /**
     * Builds a window around ts from up to three queries over succeeded messages that match
     * params: messages after ts, messages exactly at ts, and messages before ts. Each part is
     * appended or prepended so the result stays in ascending created_at order. Example with
     * ts=100, both sizes 2 and rows at 97..103: the next query gives 101,102; the equal query
     * gives 100, which is prepended; the previous query gives 99,98, which is reversed to 98,99
     * and prepended. The result is 98,99,100,101,102.
     */
    override fun loadMessages(ts: Long, channel: BaseChannel, params: MessageListParams): List<BaseMessage> {
        SendbirdLog.d(LogCategory.DB, ">> MessageDaoImpl::loadMessages(), ts=$ts, channel: ${channel.url}, params: $params")

        val result = ArrayList<BaseMessage>()

        val nextResultSize = params.nextResultSize
        // Ascending order with a LIMIT keeps the nextResultSize messages closest after ts.
        if (nextResultSize > 0) {
            val queryBuilder = buildMessageQuery(channel, params)
            queryBuilder.appendWhere(" AND ")
            queryBuilder.appendWhere("created_at > $ts")
            val list = queryMessages(queryBuilder, "created_at ASC", nextResultSize)
            SendbirdLog.d(LogCategory.DB, ">> MessageDaoImpl::loadMessages(). nextResultSize: $nextResultSize, listSize: ${list.size}")
            result.addAll(list)
        }

        // Parsed as (previousResultSize > 0 && nextResultSize > 0) || isInclusive, so messages at
        // ts are included whenever both directions are requested, even if isInclusive is false.
        // This query has no limit, so every message sharing that timestamp is added.
        if (params.previousResultSize > 0 && params.nextResultSize > 0 || params.isInclusive) {
            val queryBuilder = buildMessageQuery(channel, params)
            queryBuilder.appendWhere(" AND ")
            queryBuilder.appendWhere("created_at = $ts")
            val list = queryMessages(queryBuilder, "created_at ASC")
            SendbirdLog.d(LogCategory.DB, ">> MessageDaoImpl::loadMessages(). equals listSize: ${list.size}")
            // Prepending puts the messages at ts ahead of the later ones added above.
            result.addAll(0, list)
        }

        val previousResultSize = params.previousResultSize
        if (previousResultSize > 0) {
            val queryBuilder = buildMessageQuery(channel, params)
            queryBuilder.appendWhere(" AND ")
            queryBuilder.appendWhere("created_at < $ts")
            // A positive messageOffsetTimestamp sets an exclusive lower bound, so messages at or
            // before it are never loaded. A value of 0 or null leaves the range open.
            val offsetTimestamp = runOnChannel(channel) { it.messageOffsetTimestamp } ?: 0L
            if (offsetTimestamp > 0L) {
                queryBuilder.appendWhere(" AND ")
                queryBuilder.appendWhere("created_at > $offsetTimestamp")
            }
            // DESC with a LIMIT picks the previousResultSize messages closest before ts. Reversing
            // restores ascending order before they go in front of everything else.
            val list = queryMessages(queryBuilder, "created_at DESC", previousResultSize).reversed()
            SendbirdLog.d(LogCategory.DB, ">> MessageDaoImpl::loadMessages(). prevResultSize: $previousResultSize, listSize: ${list.size}")
            result.addAll(0, list)
        }

        SendbirdLog.d(LogCategory.DB, ">> MessageDaoImpl::loadMessages(). total size: ${result.size}")
        // With shouldReverse, the whole window comes back newest first.
        return if (params.shouldReverse) {
            result.reversed()
        } else result
    }

    /**
     * Empties the table for every channel at once.
     */
    override fun clear() {
        SendbirdLog.d(LogCategory.DB, ">> MessageDaoImpl::clear()")
        delete("sendbird_message_table", null, null)
    }

    /**
     * Counts by opening a cursor over all matching rows and reading cursor.count. A null cursor
     * yields 0, and a null sendingStatus counts every row of the channel.
     */
    override fun count(channelUrl: String, sendingStatus: MessageStatus?): Int {
        SendbirdLog.d(LogCategory.DB, ">> MessageDaoImpl::count(). channelUrl: $channelUrl, sendingStatus: $sendingStatus")

        val where: String
        val whereArgs: Array<String>
        if (sendingStatus == null) {
            where = "channel_url = ?"
            whereArgs = arrayOf(channelUrl)
        } else {
            where = "channel_url = ? AND sending_status = ?"
            whereArgs = arrayOf(channelUrl, sendingStatus.value)
        }
        return readableDatabase.query(
            "sendbird_message_table",
            null,
            where,
            whereArgs,
            null,
            null,
            null,
            null
        )?.use { cursor ->
            cursor.count.also {
                SendbirdLog.d(LogCategory.DB, ">> MessageDaoImpl::count(). count: $it")
            }
        } ?: 0
    }

    /**
     * Follows the same flow as applyPollUpdate, except the in-memory change comes from
     * applyPollVotedEvent.
     */
    override fun applyPollVote(channelUrl: String, pollVoteEvent: PollVoteEvent) {
        f_2.runInTransaction(writableDatabase) {
            val queryBuilder = buildStatusQuery(channelUrl, MessageStatus.SUCCEEDED)
            queryBuilder.appendWhere(" AND ")
            queryBuilder.appendWhere("poll_id = ${pollVoteEvent.pollId}")
            queryMessages(queryBuilder, "created_at ASC", -1).forEach { message ->
                if (message is UserMessage && message.poll?.applyPollVotedEvent(pollVoteEvent) == true) {
                    updateMessage(message, channelUrl)
                }
            }
        }
    }

    /**
     * The comparison is inclusive, so a message created exactly at ts is deleted too. Returns the
     * number of removed rows.
     */
    override fun deleteAllBefore(ts: Long, channelUrl: String): Int {
        SendbirdLog.d(LogCategory.DB, "deleteAllBefore in channel: $channelUrl, ts: $ts")
        return delete(
            "sendbird_message_table",
            "channel_url = ? AND created_at <= ?",
            arrayOf(channelUrl, ts.toString())
        ).also {
            SendbirdLog.d(LogCategory.DB, "deleteAllBefore(). affectedRows: $it")
        }
    }

    /**
     * Runs one succeeded-message query per poll. Each message holding that poll id is written back
     * only when updatePoll reports a change.
     */
    override fun updatePolls(channelUrl: String, polls: List<Poll>) {
        f_2.runInTransaction(writableDatabase) {
            polls.forEach { poll ->
                val queryBuilder = buildStatusQuery(channelUrl, MessageStatus.SUCCEEDED)
                queryBuilder.appendWhere(" AND ")
                queryBuilder.appendWhere("poll_id = ${poll.id}")
                queryMessages(queryBuilder, "created_at ASC", -1).forEach { message ->
                    if (message is UserMessage && message.updatePoll(poll)) {
                        updateMessage(message, channelUrl)
                    }
                }
            }
        }
    }

    /**
     * The ts argument is matched against message_id, not created_at. Returns null when no row
     * matches.
     */
    override fun getMessage(ts: Long, channelUrl: String): BaseMessage? {
        SendbirdLog.d(LogCategory.DB, ">> MessageDaoImpl::getMessage()")
        val where = "channel_url = ? AND message_id = ?"
        val whereArgs = arrayOf<String?>(channelUrl, ts.toString())
        return select(
            "sendbird_message_table", MessageColumns.SERIALIZED_KEYS, where, whereArgs
        )?.use { cursor ->
            if (cursor.isAfterLast) {
                // On a freshly opened cursor, isAfterLast is true only when the cursor has no
                // rows.
                null
            } else {
                // The cursor starts before the first row, so it has to be moved before readMessage
                // reads columns. Only the first matching row is returned.
                cursor.moveToFirst()
                readMessage(cursor)
            }
        }
    }

    /**
     * Covers every channel, because buildStatusQuery receives no channel url. Results are ordered
     * oldest first.
     */
    override fun loadAllFailedMessages(): ArrayList<BaseMessage> {
        SendbirdLog.d(LogCategory.DB, "loadAllFailedMessages")
        return queryMessages(
            buildStatusQuery(null, MessageStatus.FAILED),
            "created_at ASC",
            -1
        )
    }

    /**
     * Behaves like deleteFailedMessages but takes the url directly. Succeeded rows are never
     * removed here.
     */
    override fun deleteMessages(channelUrl: String, messages: List<BaseMessage>): List<BaseMessage> {
        SendbirdLog.d(LogCategory.DB, ">> MessageDaoImpl::deleteLocalMessages()")
        return f_2.runInTransaction(writableDatabase) {
            messages.filter {
                deleteUnsentMessage(channelUrl, it)
            }
        }
    }

    /**
     * Writes the message and returns either the updated row count or, when nothing was updated,
     * the result of insertWithOnConflict. That result is the new row id, or -1 when the insert was
     * ignored.
     */
    override fun upsert(message: BaseMessage, channelUrl: String): Long {
        SendbirdLog.d(LogCategory.DB, ">> MessageDaoImpl::upsert() messageId:[${message.messageId}], requestId: [${message.requestId}]")

        val contentValues = toContentValues(message)
        return f_2.runInTransaction(writableDatabase) {
            // When the message has succeeded, any pending or failed copy with the same request_id
            // is removed first, so the sent message does not sit beside its unsent copy.
            if (message.sendingStatus == MessageStatus.SUCCEEDED) {
                deleteUnsentMessage(channelUrl, message)
            }
            // The update matches by channel and message_id and changes nothing when the stored row
            // has a later updated_at. This keeps an older copy from overwriting a newer one.
            val updatedRows = updateMessage(message, channelUrl)
            if (updatedRows > 0) {
                updatedRows
            } else {
                // Also reached when a newer stored row blocked the update. With CONFLICT_IGNORE, a
                // constraint conflict skips the insert instead of replacing the row, and -1 is
                // returned.
                writableDatabase.insertWithOnConflict(
                    "sendbird_message_table",
                    null,
                    contentValues,
                    SQLiteDatabase.CONFLICT_IGNORE
                )
            }
        }
    }

    /**
     * Runs outside runInTransaction, because SQLite refuses VACUUM inside an open transaction.
     */
    override fun vacuum() {
        SendbirdLog.d(LogCategory.DB, ">> MessageDaoImpl::vacuum()")
        writableDatabase.execSQL("VACUUM")
    }

    /**
     * Works across all channels. With auto-resend on, pending rows not registered for auto-resend
     * are deleted and the remaining pending messages are returned oldest first. With it off, every
     * pending row is deleted and an empty list is returned.
     */
    override fun deleteInvalidAndLoadAllPendingMessages(autoResendEnabled: Boolean): List<BaseMessage> {
        SendbirdLog.d(LogCategory.DB, "deleteInvalidAndLoadAllPendingMessages. autoResendEnabled=$autoResendEnabled")
        return f_2.runInTransaction(writableDatabase) {
            if (autoResendEnabled) {
                delete(
                    "sendbird_message_table",
                    "sending_status = ? AND auto_resend_registered = 0",
                    arrayOf(MessageStatus.PENDING.value)
                )
                // The query runs after the delete, so only pending rows with
                // auto_resend_registered set are left to return.
                queryMessages(buildStatusQuery(null, MessageStatus.PENDING), "created_at ASC", -1)
            } else {
                delete(
                    "sendbird_message_table",
                    "sending_status = ?",
                    arrayOf(MessageStatus.PENDING.value)
                )
                emptyList()
            }
        }
    }

    /**
     * Deletes one row per id, each in a separate statement, and sums the counts; an id with no row
     * adds 0. An empty list returns 0 before runInTransaction is called.
     */
    override fun deleteAllByIds(channelUrl: String, messageIds: List<String>): Int {
        SendbirdLog.d(LogCategory.DB, ">> MessageDaoImpl::deleteAllByIds(), url: $channelUrl, size=${messageIds.size}")
        if (messageIds.isEmpty()) {
            return 0
        }
        var deletedCount = 0
        return f_2.runInTransaction(writableDatabase) {
            messageIds.forEach { messageId ->
                deletedCount += delete(
                    "sendbird_message_table",
                    "channel_url = ? AND message_id = ?",
                    arrayOf(channelUrl, messageId)
                )
            }
            deletedCount
        }
    }

    /**
     * Returns a Pair of (channels with at least one deleted row, total deleted rows), with
     * channels first. Example: if channel A loses 3 rows and B loses none, the result is (1, 3). A
     * null sendingStatus deletes every row of each channel.
     */
    override fun deleteAll(channelUrls: List<String>, sendingStatus: MessageStatus?): Pair<Int, Int> {
        SendbirdLog.d(LogCategory.DB, ">> MessageDaoImpl::deleteAll(), channelUrl size=${channelUrls.size}, sendingStatus=$sendingStatus")
        var deletedMessageCount = 0
        var deletedChannelCount = 0
        return f_2.runInTransaction(writableDatabase) {
            channelUrls.forEach { channelUrl ->
                val affectedRows = if (sendingStatus == null) {
                    delete("sendbird_message_table", "channel_url = ?", arrayOf(channelUrl))
                } else {
                    delete(
                        "sendbird_message_table",
                        "channel_url = ? AND sending_status = ?",
                        arrayOf(channelUrl, sendingStatus.value)
                    )
                }
                if (affectedRows > 0) {
                    deletedMessageCount += affectedRows
                    deletedChannelCount++
                }
            }
            Pair(deletedChannelCount, deletedMessageCount)
        }
    }

    /**
     * Returns false for an empty list without touching the database. Otherwise each message goes
     * through upsert inside one runInTransaction call, and true is returned.
     */
    override fun upsertAll(channelUrl: String, messages: List<BaseMessage>): Boolean {
        if (messages.isEmpty()) return false

        SendbirdLog.d(LogCategory.DB, ">> MessageDaoImpl::upsertAll() count: ${messages.size}")
        return f_2.runInTransaction(writableDatabase) {
            messages.forEach {
                upsert(it, channelUrl)
            }
            true
        }
    }

    /**
     * Sets notificationMessageStatus on every succeeded message in the channel created at or
     * before ts, and writes each one back through updateMessage. Returns true once the block
     * completes.
     */
    override fun updateAllNotificationStatusBefore(channelUrl: String, ts: Long, messageStatus: MessageUpdate): Boolean {
        SendbirdLog.d(LogCategory.DB, "updateAllNotificationStatusBefore in channel: $channelUrl, ts: $ts, messageStatus: $messageStatus")
        return f_2.runInTransaction(writableDatabase) {
            val queryBuilder = buildStatusQuery(channelUrl, MessageStatus.SUCCEEDED)
            queryBuilder.appendWhere(" AND ")
            queryBuilder.appendWhere("created_at <= $ts")
            queryMessages(queryBuilder, "created_at ASC", -1).forEach { message ->
                message.notificationMessageStatus = messageStatus
                updateMessage(message, channelUrl)
            }
            true
        }
    }

    /**
     * Reads the serialized_data blob of the current row. With messageClass set to
     * BaseMessage::class, the when rebuilds the message through BaseMessage.fromSerializedData.
     * The caller must already have positioned the cursor on a row.
     */
    fun readMessage(cursor: Cursor): BaseMessage? {
        val serializedData = cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_data"))
        val messageClass: KClass<*> = BaseMessage::class
        return when (messageClass) {
            GroupChannel::class, FeedChannel::class, BaseChannel::class -> {
                CommonUtils.deserialize(BaseChannel.serializer, serializedData)?.let { channel ->
                    val oldest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_oldest"))
                    if (oldest > 0L) {
                        val latest = cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_latest"))
                        val prevDone = cursor.getInt(cursor.getColumnIndexOrThrow("synced_range_prev_done")) == 1
                        runOnChannel(channel) { it.setSyncedRange(oldest, latest, prevDone) }
                    }
                    channel as? BaseMessage
                }
            }
            UserMessage::class, FileMessage::class, AdminMessage::class, BaseMessage::class -> {
                BaseMessage.fromSerializedData(serializedData)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Runs queryBuilder against readableDatabase, selecting MessageColumns.SERIALIZED_KEYS, and
     * collects every row that readMessage can rebuild. Rows for which it returns null are skipped.
     * A negative limit means no LIMIT clause.
     */
    fun queryMessages(
        queryBuilder: SQLiteQueryBuilder,
        orderBy: String,
        limit: Int = -1
    ): ArrayList<BaseMessage> {
        SendbirdLog.d(LogCategory.DB, "loadMessage(), query builder: $queryBuilder, order: $orderBy, limit: $limit")
        val list = ArrayList<BaseMessage>()
        queryBuilder.query(
            readableDatabase, MessageColumns.SERIALIZED_KEYS, null, null, null, null, orderBy,
            if (limit >= 0) limit.toString() else null
        )?.use { cursor ->
            if (cursor.isAfterLast.not()) {
                // Leaves the before-first position only when the cursor has rows. The loop below
                // then stops once it passes the last row.
                cursor.moveToFirst()
            }
            while (cursor.isAfterLast.not()) {
                readMessage(cursor)?.run {
                    list.add(this)
                }
                cursor.moveToNext()
            }
        }
        SendbirdLog.d(LogCategory.DB, "++ total fetched message size=${list.size}")
        return list
    }

    /**
     * Flattens a message into the table's columns. With messageClass set to BaseMessage::class,
     * the message branch below fills them.
     */
    fun toContentValues(content: BaseMessage): ContentValues {
        val values = ContentValues()
        val messageClass: KClass<*> = BaseMessage::class
        when (messageClass) {
            GroupChannel::class, FeedChannel::class, BaseChannel::class -> {
                val channel = content as BaseChannel
                runOnChannel(channel) { it.putSyncedRange(values) }
                values.put("serialized_data", BaseChannel.serializer.serialize(channel))
                values.put("channel_type", channel.channelType.value)
            }
            UserMessage::class, FileMessage::class, MultipleFilesMessage::class, AdminMessage::class, BaseMessage::class -> {
                values.put("channel_url", content.channelUrl)
                values.put("channel_type", content.channelType.value)
                values.put("message_id", content.messageId)
                values.put("request_id", content.requestId)
                values.put("created_at", content.createdAt)
                values.put("updated_at", content.updatedAt)
                values.put("sending_status", content.sendingStatus.value)
                values.put("notification_message_status", content.notificationMessageStatus.value)
                values.put("custom_type", content.customType)
                // A message without a sender is stored with an empty sender_user_id rather than
                // null.
                values.put("sender_user_id", content.sender?.userId ?: "")
                // Maps the subtype to the value that buildMessageQuery compares against
                // message_type. Any other subtype gets an empty string.
                val messageType = when (content) {
                    is UserMessage -> MessageTypeFilter.USER.value
                    is BaseFileMessage -> MessageTypeFilter.FILE.value
                    is AdminMessage -> MessageTypeFilter.ADMIN.value
                    else -> ""
                }
                values.put("message_type", messageType)
                values.put("parent_message_id", content.parentMessageId)
                values.put("is_reply_to_channel", content.isReplyToChannel)
                // Non-user messages, and user messages without a poll, are stored with poll_id 0.
                if (content is UserMessage) {
                    values.put("poll_id", content.poll?.id ?: 0L)
                } else {
                    values.put("poll_id", 0)
                }
                // The full message is kept in serialized_data, which readMessage rebuilds from.
                // The other columns are what the queries here filter and sort on.
                values.put("serialized_data", content.serialize())
                values.put("auto_resend_registered", content.autoResendRegistered)
            }
        }
        return values
    }

    /**
     * Overwrites the row with the same channel and message_id only when its stored updated_at is
     * not later than message.updatedAt. Returns the number of rows changed. Example: a stored
     * updated_at of 200 and an incoming 150 change 0 rows, while an incoming 200 or 250 changes 1.
     */
    fun updateMessage(message: BaseMessage, channelUrl: String): Long {
        val table = "sendbird_message_table"
        val contentValues = toContentValues(message)
        val whereClause = "channel_url = ? AND updated_at <= ? AND message_id = ?"
        val whereArgs = arrayOf(channelUrl, message.updatedAt.toString(), message.messageId.toString())
        // CONFLICT_IGNORE makes a constraint conflict skip the update instead of failing.
        return writableDatabase.updateWithOnConflict(table, contentValues, whereClause, whereArgs, SQLiteDatabase.CONFLICT_IGNORE).toLong()
    }

    companion object {
        /**
         * Starts a WHERE clause with the status and, when channelUrl is given, the channel, each
         * escaped as an SQL string literal. A null channelUrl spans every channel. Because the
         * clause is never empty, callers append " AND " before each extra condition.
         */
        fun buildStatusQuery(channelUrl: String?, sendingStatus: MessageStatus): SQLiteQueryBuilder {
            val queryBuilder = SQLiteQueryBuilder()
            queryBuilder.tables = "sendbird_message_table"

            queryBuilder.appendWhere("sending_status = ")
            queryBuilder.appendWhereEscapeString(sendingStatus.value)
            channelUrl?.run {
                queryBuilder.appendWhere(" AND ")
                queryBuilder.appendWhere("channel_url = ")
                queryBuilder.appendWhereEscapeString(this)
            }

            return queryBuilder
        }

        /**
         * Adds the list filters from params on top of the succeeded messages of the channel, each
         * joined with " AND ".
         */
        fun buildMessageQuery(
            channel: BaseChannel,
            params: MessageListParams
        ): SQLiteQueryBuilder {
            val queryBuilder = buildStatusQuery(channel.url, MessageStatus.SUCCEEDED)

            // message type
            params.messageTypeFilter.let {
                // ALL adds no message_type condition.
                if (it !== MessageTypeFilter.ALL) {
                    queryBuilder.appendWhere(" AND ")
                    queryBuilder.appendWhere("message_type = ")
                    queryBuilder.appendWhereEscapeString(it.value)
                }
            }

            // senders
            params.senderUserIds?.run {
                queryBuilder.appendWhere(" AND ")
                // Each id is escaped with sqlEscapeString and joined into an IN list. A null
                // senderUserIds adds no condition.
                queryBuilder.appendWhere("sender_user_id IS NOT NULL AND sender_user_id IN " +
                        this.joinToString(",", "(", ")") { DatabaseUtils.sqlEscapeString(it) }
                )
            }

            // custom types
            params.customTypesFilter.run {
                // An empty set, or one containing "*", stands for any custom type, so no condition
                // is added.
                if (isEmpty().not() && contains("*").not()) {
                    queryBuilder.appendWhere(" AND ")
                    queryBuilder.appendWhere("custom_type IS NOT NULL AND custom_type IN " +
                            this.toList().joinToString(",", "(", ")") { DatabaseUtils.sqlEscapeString(it) }
                    )
                }
            }

            // reply type
            when (params.replyType) {
                // Keeps only messages without a parent, that is, with parent_message_id of 0 or
                // less. Reply types not listed here add no condition.
                ReplyType.NONE -> {
                    queryBuilder.appendWhere(" AND ")
                    queryBuilder.appendWhere("parent_message_id <= 0")
                }
                ReplyType.ONLY_REPLY_TO_CHANNEL -> {
                    // top-level messages or replies that were also sent to the channel
                    queryBuilder.appendWhere(" AND ")
                    // The parentheses keep the OR from binding against the AND conditions built
                    // earlier.
                    queryBuilder.appendWhere("(")
                    queryBuilder.appendWhere("parent_message_id <= 0")
                    queryBuilder.appendWhere(" OR ")
                    queryBuilder.appendWhere("is_reply_to_channel = 1")
                    queryBuilder.appendWhere(")")
                }
                else -> Unit
            }

            return queryBuilder
        }
    }

}
