/*
 * Runs an edit block against a new, unlocked copy of the incoming preferences and returns that
 * copy, leaving the original map untouched.
 */
package app.datastore.prefs

import java.util.Collections

internal class EditContinuation(
    private val block: suspend (MutablePreferences) -> Unit,
) {
    suspend operator fun invoke(prefs: Preferences): Preferences {
        prefs as MutablePreferences
        val base = Collections.unmodifiableMap(prefs.preferencesMap)
        val mutablePrefs = MutablePreferences(base.toMutableMap(), false)
        block(mutablePrefs)
        return mutablePrefs
    }
}
