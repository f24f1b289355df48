package app.dao

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.dating.GenderInfo

/** The backend's option lists kept on the device (genders), in the backend's order. */
class NomenclatureDao(context: Context) : SQLiteOpenHelper(context, "nomenclature.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE gender (id TEXT PRIMARY KEY, name TEXT NOT NULL, position INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS gender")
        onCreate(db)
    }

    /** Replaces the stored genders with [genders]. */
    fun saveGenders(genders: List<GenderInfo>) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            db.delete("gender", null, null)
            genders.forEachIndexed { position, gender ->
                db.insert("gender", null, ContentValues().apply {
                    put("id", gender.id)
                    put("name", gender.name)
                    put("position", position)
                })
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    fun getGenders(): List<GenderInfo> =
        readableDatabase.rawQuery("SELECT id, name FROM gender ORDER BY position", null).use { cursor ->
            buildList { while (cursor.moveToNext()) add(GenderInfo(cursor.getString(0), cursor.getString(1))) }
        }

    /** The stored gender with [id]; throws NoSuchElementException when there is none. */
    fun getGenderById(id: String): GenderInfo =
        readableDatabase.rawQuery("SELECT id, name FROM gender WHERE id = ?", arrayOf(id)).use { cursor ->
            if (!cursor.moveToFirst()) throw NoSuchElementException("No gender with id $id is stored")
            GenderInfo(cursor.getString(0), cursor.getString(1))
        }
}
