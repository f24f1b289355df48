/*
 * Gives a LocalPreferences store typed reads and single-key writes, each write opening its own
 * editor and applying it at once.
 */
package app.document.pipeline

import app.tasks.LocalPreferences

/** Reads and writes the chat SDK's local-cache preferences held by [LocalPreferences]. */
object PreferenceHelper {
    /**
     * A missing key reads as null here and as false in getBoolean, so a stored false can't be told
     * apart from no value.
     */
    fun getString(prefs: LocalPreferences, key: String): String? = prefs.store.getString(key, null)

    fun putString(prefs: LocalPreferences, key: String, value: String) {
        prefs.store.edit().putString(key, value).apply()
    }

    fun getBoolean(prefs: LocalPreferences, key: String): Boolean = prefs.store.getBoolean(key, false)

    fun putBoolean(prefs: LocalPreferences, key: String, value: Boolean) {
        prefs.store.edit().putBoolean(key, value).apply()
    }

    fun remove(prefs: LocalPreferences, key: String) {
        prefs.store.edit().remove(key).apply()
    }
}
