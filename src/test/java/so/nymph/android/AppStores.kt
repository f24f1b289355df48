package so.nymph.android

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.json.JSONObject

/** The events Mixpanel (as the app's trackers start it) keeps in its local store, oldest first: name and properties. */
fun mixpanelEvents(context: Context): List<Pair<String, JSONObject>> {
    val store = context.getDatabasePath("mixpanel").takeIf { it.exists() } ?: return emptyList()
    return SQLiteDatabase.openDatabase(store.path, null, 0).use { db ->
        db.rawQuery("SELECT data FROM events ORDER BY _id", null).use { rows ->
            buildList { while (rows.moveToNext()) JSONObject(rows.getString(0)).let { add(it.getString("event") to it.getJSONObject("properties")) } }
        }
    }
}

/** The errors Crashlytics (as the app's ErrorTracker records them) keeps on disk for its sessions, one report each. */
fun crashlyticsEvents(context: Context): List<String> =
    context.filesDir.resolve(".crashlytics.v3").walkTopDown().filter { it.isFile && it.name.startsWith("event") }.map { it.readText() }.toList()
