package app.dao

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.dating.User
import app.entity.CurrentUserKind
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

/**
 * Users kept on the device (the signed-in user and others seen in the app), one row per user and
 * role, the user itself stored as JSON.
 */
class UserDao(context: Context) : SQLiteOpenHelper(context, "users.db", null, 1) {
    private val gson = Gson()

    /** Moves on after every write, so the flows below read the stored users again. */
    private val version = MutableStateFlow(0)

    /** The users stored with [kind] now and after each change (the deck and the lists observe these). */
    fun usersFlow(kind: CurrentUserKind): Flow<List<User>> = version.map { getUsers(kind) }

    /** Moves on after every write (for flows of single users). */
    val changes: Flow<Int> get() = version

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE users (user_id TEXT NOT NULL, kind TEXT NOT NULL, created_time INTEGER, " +
                "data TEXT NOT NULL, PRIMARY KEY (user_id, kind))"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS users")
        onCreate(db)
    }

    /** Stores [user] in [kind]; there is only one current user, so a new one replaces the old. */
    fun saveUser(user: User, kind: CurrentUserKind, createdTime: Long?) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            if (kind == CurrentUserKind.CURRENT_USER) {
                db.delete("users", "kind = ?", arrayOf(kind.name))
            }
            val values = ContentValues().apply {
                put("user_id", user.id)
                put("kind", kind.name)
                put("created_time", createdTime)
                put("data", gson.toJson(user))
            }
            db.insertWithOnConflict("users", null, values, SQLiteDatabase.CONFLICT_REPLACE)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        version.update { it + 1 }
    }

    /** The signed-in user; throws NullPointerException while none is stored. */
    fun getCurrentUser(): User =
        findUser("SELECT data FROM users WHERE kind = ? LIMIT 1", CurrentUserKind.CURRENT_USER.name)
            ?: throw NullPointerException("No current user is stored")

    /** Any stored copy of the user with [userId], or null. */
    fun getUserById(userId: String): User? =
        findUser("SELECT data FROM users WHERE user_id = ? ORDER BY kind = 'OTHER_USER' DESC LIMIT 1", userId)

    /** Removes every stored user (on logout). */
    fun clear() {
        writableDatabase.delete("users", null, null)
        version.update { it + 1 }
    }

    /** Removes [userId]'s row of [kind] (e.g. a swiped user leaves the deck). */
    fun deleteUser(userId: String, kind: CurrentUserKind) {
        writableDatabase.delete("users", "user_id = ? AND kind = ?", arrayOf(userId, kind.name))
        version.update { it + 1 }
    }

    /** The users stored with [kind], newest first. */
    fun getUsers(kind: CurrentUserKind): List<User> =
        readableDatabase.rawQuery(
            "SELECT data FROM users WHERE kind = ? ORDER BY created_time DESC, rowid", arrayOf(kind.name),
        ).use { cursor ->
            generateSequence { if (cursor.moveToNext()) gson.fromJson(cursor.getString(0), User::class.java) else null }.toList()
        }

    /** Stores [users] (each with its time) as [kind] in one transaction; [replace] first drops every row of [kind]. */
    fun saveUsers(users: List<Pair<User, Long?>>, kind: CurrentUserKind, replace: Boolean) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            if (replace) db.delete("users", "kind = ?", arrayOf(kind.name))
            users.forEach { (user, time) -> saveUser(user, kind, time) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        version.update { it + 1 }
    }

    /** Drops the partners of every stored copy of [userId] (after the partner is removed on the server). */
    fun clearPartners(userId: String) {
        readableDatabase.rawQuery("SELECT kind, created_time, data FROM users WHERE user_id = ?", arrayOf(userId)).use { c ->
            generateSequence {
                if (c.moveToNext()) Triple(c.getString(0), if (c.isNull(1)) null else c.getLong(1), gson.fromJson(c.getString(2), User::class.java)) else null
            }.toList()
        }.forEach { (kind, time, user) -> saveUser(user.copy(partners = emptyList()), CurrentUserKind.valueOf(kind), time) }
    }

    private fun findUser(sql: String, arg: String): User? =
        readableDatabase.rawQuery(sql, arrayOf(arg)).use { cursor ->
            if (cursor.moveToFirst()) gson.fromJson(cursor.getString(0), User::class.java) else null
        }
}
