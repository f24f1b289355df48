/*
 * Keeps option lists and the picked search options in one SQLite file, in three tables that each
 * store an explicit position, so reads return rows in the order they were saved. Genders are plain
 * columns. Every other value is written by Gson as a JSON string and read back into the class that
 * the getter names. Each save deletes the rows of one named list and inserts the new ones inside a
 * transaction, so a failure partway through leaves the old rows in place. Search picks and
 * like-filter picks share search_pick and are told apart only by the "like_" prefix on the list
 * name.
 */
package app.dao

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.dating.DatingComposition
import app.dating.DatingIntention
import app.dating.Desire
import app.dating.GenderInfo
import app.dating.Location
import app.dating.RelationshipStyle
import app.dating.RolePreference
import app.dating.Sexuality
import com.google.gson.Gson

/**
 * The backend's option lists kept on the device (genders), in the backend's order, and the options
 * picked in the search settings (search_pick: one row per pick, the option stored as JSON), and the
 * other option lists (nomenclature: one row per option, as JSON).
 */
class NomenclatureDao(context: Context) : SQLiteOpenHelper(context, "nomenclature.db", null, 3) {
    /**
     * One Gson instance serves every write and read. The stored JSON is whatever Gson makes of the
     * runtime object, so renaming a field in a stored class stops rows written earlier from
     * filling that field.
     */
    private val gson = Gson()

    override fun onCreate(db: SQLiteDatabase) {
        // Only gender has a primary key. The other two tables have none, so the same option can be
        // stored twice in one list.
        db.execSQL("CREATE TABLE gender (id TEXT PRIMARY KEY, name TEXT NOT NULL, position INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE search_pick (list TEXT NOT NULL, position INTEGER NOT NULL, data TEXT NOT NULL)")
        db.execSQL("CREATE TABLE nomenclature (list TEXT NOT NULL, position INTEGER NOT NULL, data TEXT NOT NULL)")
    }

    /**
     * Any version change drops all three tables and recreates them empty, so every stored list and
     * pick is gone until it is written again.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS gender")
        db.execSQL("DROP TABLE IF EXISTS search_pick")
        db.execSQL("DROP TABLE IF EXISTS nomenclature")
        onCreate(db)
    }

    /** Replaces the stored genders with [genders]. */
    fun saveGenders(genders: List<GenderInfo>) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            // The delete and the inserts share one transaction. If an insert throws,
            // endTransaction runs without setTransactionSuccessful, the work rolls back and the
            // previous genders remain.
            db.delete("gender", null, null)
            // The list index becomes the position: [f, m] is stored as f at 0 and m at 1, and
            // getGenders returns it in that order. A second gender with an id already inserted
            // conflicts with the key; SQLiteDatabase.insert returns -1 instead of throwing, so
            // that gender is skipped and the rest still commit.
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

    /**
     * An empty table gives an empty list.
     */
    fun getGenders(): List<GenderInfo> =
        readableDatabase.rawQuery("SELECT id, name FROM gender ORDER BY position", null).use { cursor ->
            buildList { while (cursor.moveToNext()) add(GenderInfo(cursor.getString(0), cursor.getString(1))) }
        }

    /** The stored gender with [id]; throws NoSuchElementException when there is none. */
    fun getGenderById(id: String): GenderInfo =
        readableDatabase.rawQuery("SELECT id, name FROM gender WHERE id = ?", arrayOf(id)).use { cursor ->
            if (!cursor.moveToFirst()) throw NoSuchElementException("No gender with id $id is stored")
            // Columns are read by index in the SELECT order: 0 is id, 1 is name.
            GenderInfo(cursor.getString(0), cursor.getString(1))
        }

    /** Replaces the options picked in the like filters, each list in its order. */
    fun updateLikeFilters(
        desires: List<Any>,
        datingIntentions: List<Any>,
        rolePreferences: List<Any>,
        relationshipStyles: List<Any>,
        sexualities: List<Any>,
        datingCompositions: List<Any>,
    ) = savePicks("like_", desires, datingIntentions, rolePreferences, relationshipStyles, sexualities, datingCompositions)

    /**
     * These read search_pick under the "like_" names that updateLikeFilters writes. For example,
     * desires saved there land under "like_desires".
     */
    fun getLikeFiltersDesires(): List<Desire> = searchPicks("like_desires", Desire::class.java)
    fun getLikeFiltersDatingIntentions(): List<DatingIntention> = searchPicks("like_dating_intentions", DatingIntention::class.java)
    fun getLikeFiltersRolePreferences(): List<RolePreference> = searchPicks("like_role_preferences", RolePreference::class.java)
    fun getLikeFiltersRelationshipStyles(): List<RelationshipStyle> = searchPicks("like_relationship_styles", RelationshipStyle::class.java)
    fun getLikeFiltersSexuality(): List<Sexuality> = searchPicks("like_sexualities", Sexuality::class.java)
    fun getLikeFiltersDatingComposition(): List<DatingComposition> = searchPicks("like_dating_compositions", DatingComposition::class.java)

    /** Replaces the options picked in the search settings, each list in its order. */
    fun saveSearchSettings(
        desires: List<Any>,
        datingIntentions: List<Any>,
        rolePreferences: List<Any>,
        relationshipStyles: List<Any>,
        sexualities: List<Any>,
        datingCompositions: List<Any>,
    ) = savePicks("", desires, datingIntentions, rolePreferences, relationshipStyles, sexualities, datingCompositions)

    /** Replaces the picks whose list names start with [prefix] ("" for search, "like_" for like filters). */
    private fun savePicks(
        prefix: String,
        desires: List<Any>,
        datingIntentions: List<Any>,
        rolePreferences: List<Any>,
        relationshipStyles: List<Any>,
        sexualities: List<Any>,
        datingCompositions: List<Any>,
    ) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            // Each map key, joined to the prefix, names one list. An empty argument simply clears
            // that list. All six lists are replaced in one transaction, so a failure in any of
            // them leaves all six as they were.
            mapOf(
                "desires" to desires, "dating_intentions" to datingIntentions, "role_preferences" to rolePreferences,
                "relationship_styles" to relationshipStyles, "sexualities" to sexualities, "dating_compositions" to datingCompositions,
            ).forEach { (name, items) -> replaceRows(db, "search_pick", prefix + name, items) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Search picks share search_pick with like filters. The unprefixed names used by
     * saveSearchSettings keep the two sets apart.
     */
    private fun <T> searchPicks(list: String, type: Class<T>): List<T> = rows("search_pick", list, type)

    /**
     * The keys here must match savePicks' map keys exactly, or the getter reads an empty list.
     */
    fun getSearchDesires(): List<Desire> = searchPicks("desires", Desire::class.java)
    fun getSearchDatingIntentions(): List<DatingIntention> = searchPicks("dating_intentions", DatingIntention::class.java)
    fun getSearchRolePreferences(): List<RolePreference> = searchPicks("role_preferences", RolePreference::class.java)
    fun getSearchRelationshipStyles(): List<RelationshipStyle> = searchPicks("relationship_styles", RelationshipStyle::class.java)
    fun getSearchSexualities(): List<Sexuality> = searchPicks("sexualities", Sexuality::class.java)
    fun getSearchDatingCompositions(): List<DatingComposition> = searchPicks("dating_compositions", DatingComposition::class.java)

    /** Replaces the stored option list [list] with [items], in their order, in one transaction. */
    private fun saveList(list: String, items: List<Any>) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            // replaceRows opens no transaction itself; saveList and savePicks supply one.
            replaceRows(db, "nomenclature", list, items)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * This reads the nomenclature table. The offered "desires" list here is a separate row set
     * from the picked "desires" in search_pick.
     */
    private fun <T> list(list: String, type: Class<T>): List<T> = rows("nomenclature", list, type)

    /** Replaces the rows of [list] in [table] ("search_pick" or "nomenclature") with [items] as JSON, in their order. */
    private fun replaceRows(db: SQLiteDatabase, table: String, list: String, items: List<Any>) {
        // Only the rows of this one list are deleted. Other lists in the same table are untouched.
        db.delete(table, "list = ?", arrayOf(list))
        items.forEachIndexed { position, item ->
            db.insert(table, null, ContentValues().apply {
                put("list", list)
                put("position", position)
                // For items [a, b], this writes two rows: (list, 0, JSON of a) and (list, 1, JSON
                // of b).
                put("data", gson.toJson(item))
            })
        }
    }

    /**
     * The table name is spliced into the SQL, and only the two literals passed by searchPicks and
     * list reach it. The list name is bound as a parameter.
     */
    private fun <T> rows(table: String, list: String, type: Class<T>): List<T> =
        readableDatabase.rawQuery("SELECT data FROM $table WHERE list = ? ORDER BY position", arrayOf(list)).use { cursor ->
            buildList { while (cursor.moveToNext()) add(gson.fromJson(cursor.getString(0), type)) }
        }

    fun saveDatingCompositions(values: List<DatingComposition>) = saveList("dating_compositions", values)
    fun getDatingCompositions(): List<DatingComposition> = list("dating_compositions", DatingComposition::class.java)
    fun saveDatingIntentions(values: List<DatingIntention>) = saveList("dating_intentions", values)
    fun getDatingIntentions(): List<DatingIntention> = list("dating_intentions", DatingIntention::class.java)
    fun saveRelationshipStyles(values: List<RelationshipStyle>) = saveList("relationship_styles", values)
    fun getRelationshipStyles(): List<RelationshipStyle> = list("relationship_styles", RelationshipStyle::class.java)
    fun saveRolePreferences(values: List<RolePreference>) = saveList("role_preferences", values)
    fun getRolePreferences(): List<RolePreference> = list("role_preferences", RolePreference::class.java)
    fun saveDesires(values: List<Desire>) = saveList("desires", values)
    fun getDesires(): List<Desire> = list("desires", Desire::class.java)
    fun saveSexualities(values: List<Sexuality>) = saveList("sexualities", values)
    fun getSexualities(): List<Sexuality> = list("sexualities", Sexuality::class.java)
    fun saveLocations(values: List<Location>) = saveList("locations", values)
    fun getLocations(): List<Location> = list("locations", Location::class.java)
    /**
     * Reasons are stored as JSON strings (quoted) and read back as String, which gives the same
     * text.
     */
    fun saveReportReasons(values: List<String>) = saveList("report_reasons", values)
    fun getReportReasons(): List<String> = list("report_reasons", String::class.java)
}
