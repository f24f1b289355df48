/*
 * Creates and migrates the local SQLite cache through the platform SQLiteOpenHelper: a channel
 * table keyed by channel_url and a message table keyed by channel_url, message_id and request_id.
 * onConfigure runs first and turns off write-ahead logging. A new file gets both tables in
 * onCreate, and an older one goes through onUpgrade. There, the latched target is called first,
 * then the path depends on the stored version: below 4005 both tables are rebuilt and the stored
 * channel-sync preferences are cleared; at 4005 one column is added and feed-channel messages are
 * deleted.
 */
package app.handlers

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.channel.ChannelType
import app.document.pipeline.PreferenceHelper
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog
import app.tasks.LocalPreferences
import app.sdk.LatchedTarget

/**
 * Uses applicationContext, so the helper keeps no reference to a shorter-lived context such as an
 * Activity.
 */
internal class ChatDatabaseHelper(
    context: Context,
    private val handler: LatchedTarget
) : SQLiteOpenHelper(
    context.applicationContext,
    DATABASE_NAME,
    null,
    DOCUMENT_VERSION
) {

    private companion object {
        private const val DATABASE_NAME = "sendbird_master.db"
        /**
         * SQLiteOpenHelper compares this with the version stored in the file; a higher value here
         * makes it call onUpgrade with the stored value as oldVersion.
         */
        private const val DOCUMENT_VERSION = 4006
    }

    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        SendbirdLog.log(LogCategory.DB, ">> SendbirdDataBaseHelper::onConfigure()")
        // onConfigure runs before onCreate, onUpgrade and onOpen, so the journal mode is set
        // before any table work happens.
        db.disableWriteAheadLogging()
    }

    override fun onCreate(db: SQLiteDatabase) {
        SendbirdLog.log(LogCategory.DB, ">> SendbirdDataBaseHelper::onCreate()")

        SendbirdLog.info(">> SendbirdChat database onCreate")
        // The synced_range_* columns hold the message chunk values that DispatchAction writes for
        // a group channel; IF NOT EXISTS makes rerunning this statement a no-op.
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_channel_table (channel_url TEXT PRIMARY KEY, created_at INTEGER, channel_type TEXT, has_last_message INTEGER DEFAULT 0, is_frozen INTEGER DEFAULT 0, is_super INTEGER DEFAULT 0, is_broadcast INTEGER DEFAULT 0, is_exclusive INTEGER DEFAULT 0, is_public INTEGER DEFAULT 0, custom_type TEXT, member_count INTEGER, member_state TEXT, channel_name TEXT, last_message_ts INTEGER, synced_range_oldest INTEGER, synced_range_latest INTEGER, synced_range_prev_done INTEGER DEFAULT 0, serialized_data BLOB)")
        // A message row is unique per (channel_url, message_id, request_id); a second insert with
        // the same triple conflicts with the first.
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_message_table (channel_url TEXT, channel_type TEXT, message_id INTEGER, request_id INTEGER, created_at INTEGER NOT NULL, updated_at INTEGER DEFAULT 0, sending_status TEXT DEFAULT 'none', custom_type TEXT, sender_user_id TEXT, message_type TEXT, notification_message_status TEXT DEFAULT 'NONE', parent_message_id INTEGER DEFAULT 0, is_reply_to_channel INTEGER DEFAULT 0, poll_id INTEGER DEFAULT 0, serialized_data BLOB, auto_resend_registered INTEGER DEFAULT 0, PRIMARY KEY (channel_url, message_id, request_id))")
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        SendbirdLog.log(LogCategory.DB, ">> SendbirdDataBaseHelper::onOpen()")

        SendbirdLog.info(">> SendbirdChat database has been opened")
    }

    /**
     * SQLiteOpenHelper runs this inside a transaction, so a thrown error rolls back every
     * statement below.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        SendbirdLog.log(
            LogCategory.DB,
            ">> SendbirdDataBaseHelper::onUpgrade oldVersion=" + oldVersion + ", newVersion=" + newVersion
        )

        SendbirdLog.info(">> onUpgrade, oldVersion=$oldVersion, newVersion=$newVersion")

        // Callbacks are dispatched before any schema change runs: the init callback hears that a
        // migration starts.
        handler.target?.onCancel()

        // Example: stored version 4003 takes this branch, and stored version 4005 takes the else
        // branch. The DDL matches onCreate, so the rebuilt file looks like a fresh install, with
        // every cached channel and message gone.
        if (oldVersion < 4005) {
            db.execSQL("DROP TABLE IF EXISTS sendbird_channel_table")
            db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_channel_table (channel_url TEXT PRIMARY KEY, created_at INTEGER, channel_type TEXT, has_last_message INTEGER DEFAULT 0, is_frozen INTEGER DEFAULT 0, is_super INTEGER DEFAULT 0, is_broadcast INTEGER DEFAULT 0, is_exclusive INTEGER DEFAULT 0, is_public INTEGER DEFAULT 0, custom_type TEXT, member_count INTEGER, member_state TEXT, channel_name TEXT, last_message_ts INTEGER, synced_range_oldest INTEGER, synced_range_latest INTEGER, synced_range_prev_done INTEGER DEFAULT 0, serialized_data BLOB)")
            db.execSQL("DROP TABLE IF EXISTS sendbird_message_table;")
            db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_message_table (channel_url TEXT, channel_type TEXT, message_id INTEGER, request_id INTEGER, created_at INTEGER NOT NULL, updated_at INTEGER DEFAULT 0, sending_status TEXT DEFAULT 'none', custom_type TEXT, sender_user_id TEXT, message_type TEXT, notification_message_status TEXT DEFAULT 'NONE', parent_message_id INTEGER DEFAULT 0, is_reply_to_channel INTEGER DEFAULT 0, poll_id INTEGER DEFAULT 0, serialized_data BLOB, auto_resend_registered INTEGER DEFAULT 0, PRIMARY KEY (channel_url, message_id, request_id))")

            // The channel-sync tokens, completion flags and synced-URL lists removed below
            // described the rows just dropped, so they are cleared along with them.
            val context = LocalPreferences.instance

            PreferenceHelper.remove(context, "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_LASTMESSAGE")
            PreferenceHelper.remove(context, "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_CHRONOLOGICAL")
            PreferenceHelper.remove(context, "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_ALPHABETICAL")
            PreferenceHelper.remove(context, "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE")
            PreferenceHelper.remove(context, "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL")
            PreferenceHelper.remove(context, "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL")
            PreferenceHelper.remove(context, "KEY_CHANNEL_SYNC_COMPLETE")
            PreferenceHelper.remove(context, "KEY_FASTEST_COMPLETED_ORDER")
            PreferenceHelper.remove(context, "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN")
            PreferenceHelper.remove(context, "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TS")
            PreferenceHelper.remove(context, "KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")
            PreferenceHelper.remove(context, "KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")
            PreferenceHelper.remove(context, "KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")
        } else if (oldVersion < 4006) {
            // Reached only when the stored version is 4005; existing rows get 'NONE' from the
            // column default.
            db.execSQL("ALTER TABLE sendbird_message_table ADD notification_message_status TEXT DEFAULT 'NONE'")
            // Deletes every cached message whose channel_type equals ChannelType.FEED.value; the
            // value is put straight into the where clause, and the count of deleted rows is not
            // used.
            db.delete("sendbird_message_table", "channel_type = '" + ChannelType.FEED.value + "'", null)
        }
    }
}
