/*
 * Gives access to the "chatSettings" preference store, built lazily from settings loaded by
 * settingsProvider. settings and preferences both return getPrefs(). sync clears the store.
 */
package subscription.boost

import config.SettingsProvider
import preferences.PreferenceStore
import preferences.SharedPreferencesStore
import preferences.clearSharedPreferences

class ChatStore(
    val settingsProvider: SettingsProvider,
) : Syncable {
    private val prefs: Lazy<Any> = lazy(ChatSettingsSource(this, 0))
    val chatPrefs: Lazy<Any> = lazy(ChatSettingsSource(this, 1))

    override suspend fun sync() {
        getPrefs().clearSharedPreferences(false, 0)
    }

    fun getPrefs(): PreferenceStore = prefs.value as PreferenceStore

    /** The "chatSettings" store, by the names ChatRepositoryImpl and ChatTokenUseCase use. */
    val settings: PreferenceStore get() = getPrefs()
    val preferences: PreferenceStore get() = getPrefs()

    fun hasStarted(userId: String): Boolean {
        val prefs = getPrefs()
        // Each user has their own flag, e.g. user "42" reads "chat_has_started_at_42". A missing
        // key yields false.
        val key = "chat_has_started_at_$userId"
        return (prefs as SharedPreferencesStore).getBoolean(key, false)
    }
}
