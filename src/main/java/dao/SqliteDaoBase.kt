package dao

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase

/** A DAO over the chat SDK copy's local cache (sendbird_master.db): writes go to [writableDatabase], reads to [readableDatabase]. */
abstract class SqliteDaoBase(
    val writableDatabase: SQLiteDatabase,
    val readableDatabase: SQLiteDatabase
) {
    /** Deletes the rows of [table] matching [where] (all rows when null); returns how many went. */
    fun delete(table: String, where: String?, whereArgs: Array<out String?>?): Int =
        writableDatabase.delete(table, where, whereArgs)

    /** The rows of [table] matching [where], with [columns] (all when null). */
    fun select(table: String, columns: Array<String>?, where: String?, whereArgs: Array<String?>?): Cursor? =
        readableDatabase.query(table, columns, where, whereArgs, null, null, null)
}
