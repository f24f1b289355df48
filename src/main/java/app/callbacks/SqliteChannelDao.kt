/*
 * Stores channels in sendbird_channel_table and reads them back. Each row holds the column values
 * filled by ChannelChecker.dispatch, the channel's serialized bytes and its type, so a second
 * write of a url replaces the first. Batch writes and deletes run inside runInTransaction on the
 * writable database, and reads deserialize the stored bytes and restore a saved synced range.
 */
package app.callbacks

import app.schema.MessageColumns
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.channel.BaseChannel
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.handlers.GroupChannelMapper
import app.util.CommonUtils
import android.content.ContentValues
import app.channel.OpenChannel
import app.handlers.DispatchAction
import app.message.AdminMessage
import app.message.BaseMessage
import app.message.FileMessage
import app.message.UserMessage
import app.text.ChannelChecker
import com.bumptech.glide.f_2
import dao.ChannelFilter
import dao.SqliteDaoBase
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog

internal class SqliteChannelDao(writer: SQLiteDatabase, reader: SQLiteDatabase) : SqliteDaoBase(writer, reader), ChannelFilter {
    override fun clear() {
        // With no where clause, every cached channel row is deleted.
        delete("sendbird_channel_table", null, null)
    }

    fun upsertAll(channels: Collection<BaseChannel>): Boolean {
        // An empty collection returns false without opening a transaction; otherwise the first
        // failed upsert returns false and the remaining channels are skipped.
        if (channels.isEmpty()) { return false }
        SendbirdLog.logWithLogTag(LogCategory.DB, ">> BaseChannelDaoImpl::upsertAll(). channels: ${channels.size}")
        return f_2.runInTransaction(writableDatabase) {
            for (channel in channels) {
                if (!upsert(channel)) {
                    return@runInTransaction false
                }
            }
            true
        }
    }

    /**
     * Writes one channel row (the channel table's columns, its serialized form and type), replacing
     * the row with the same channel_url. Open channels are not kept.
     */
    fun upsert(channel: BaseChannel): Boolean {
        SendbirdLog.logWithLogTag(LogCategory.DB, ">> BaseChannelDaoImpl::upsert() ${channel.url}")
        // Open channels count as success, so they never stop upsertAll.
        if (channel is OpenChannel) return true
        val values = ContentValues()
        ChannelChecker.dispatch(channel, DispatchAction(values, 2))
        values.put("serialized_data", BaseChannel.serializer.serialize(channel))
        values.put("channel_type", channel.channelType.value)
        // Conflict algorithm 5 is SQLiteDatabase.CONFLICT_REPLACE: a row with the same channel_url
        // is replaced.
        return writableDatabase.insertWithOnConflict("sendbird_channel_table", null, values, 5) != -1L
    }

    fun deleteAll(channelUrls: List<String>): Int {
        SendbirdLog.logWithLogTag(LogCategory.DB, ">> BaseChannelDaoImpl::deleteAll(), size=${channelUrls.size}")
        if (channelUrls.isEmpty()) { return 0 }
        // count sums the rows deleted per url: for three urls of which two are cached, 2 is
        // returned.
        var count = 0
        return f_2.runInTransaction(writableDatabase) {
            for (channelUrl in channelUrls) {
                count += delete("sendbird_channel_table", "channel_url = ?", arrayOf(channelUrl))
            }
            count
        }
    }


    /** Every cached channel row, read back into channels (rows that don't decode are skipped). */
    fun fetchAll(): List<BaseChannel> =
        select("sendbird_channel_table", MessageColumns.CHANNEL_KEYS, null, null)?.use { cursor ->
            generateSequence { if (cursor.moveToNext()) readChannel(cursor) ?: Unit else null }
                .filterIsInstance<BaseChannel>().toList()
        } ?: emptyList()

    /**
     * Reads the serialized_data blob of the cursor's current row; the caller has to position the
     * cursor first.
     */
    fun readChannel(cursor: Cursor): BaseChannel? =
        if (BaseChannel::class == GroupChannel::class ||
            BaseChannel::class == FeedChannel::class ||
            BaseChannel::class == BaseChannel::class
        ) {
            CommonUtils.deserialize(BaseChannel.serializer, cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_data")))
                ?.also { channel: BaseChannel ->
                    cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_oldest")).takeIf { it > 0 }?.also {
                        // A synced range is restored only when synced_range_oldest is positive.
                        // For example, oldest 1000, latest 2000 and prev_done 1 give a range from
                        // 1000 to 2000 marked done, while oldest 0 leaves the deserialized channel
                        // as it is.
                        ChannelChecker.setSyncedRange(channel, GroupChannelMapper(
                            it,
                            cursor.getLong(cursor.getColumnIndexOrThrow("synced_range_latest")),
                            cursor.getInt(cursor.getColumnIndexOrThrow("synced_range_prev_done")) == 1)
                        )
                    }
                }
        } else if (BaseChannel::class == UserMessage::class || BaseChannel::class == FileMessage::class || BaseChannel::class == AdminMessage::class || BaseChannel::class == BaseMessage::class) {
            BaseMessage.fromSerializedData(cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_data"))) as? BaseChannel
        } else {null}
}
