/*
 * Passes edits and reads through to a FileHolder, locking each edited result before handing it
 * back.
 */
package app.datastore.prefs

import app.coroutines.ControlTask
import app.coroutines.FileHolder
import kotlinx.coroutines.flow.Flow

internal class PreferencesDataStoreDelegate(
    private val delegate: FileHolder,
) : ControlTask {

    /**
     * The cast throws ClassCastException if transform returns anything other than
     * MutablePreferences.
     */
    override suspend fun edit(
        transform: suspend (Preferences) -> Preferences
    ): Any? = delegate.edit { preferences: Preferences ->
        transform(preferences).also { updated ->
            (updated as MutablePreferences).locked.set(true)
        }
    }

    override fun data(): Flow<Preferences> = delegate.data()

}
