package subscription.boost

import app.ui.compose3.AppEventsUtils
import preferences.PreferenceStore
import preferences.SharedPreferencesStore
import settings.SettingsProvider

class ChatStore(
    val settingsProvider: SettingsProvider,
) : Syncable {
    private val prefs: Lazy<Any> = lazy(ChatSettingsSource(this, 0))
    val chatPrefs: Lazy<Any> = lazy(ChatSettingsSource(this, 1))

    override suspend fun sync() {
        val prefs = getPrefs()
        AppEventsUtils.resetRestrictionsIfExpired(prefs, false, 0)
    }

    fun getPrefs(): PreferenceStore = prefs.value as PreferenceStore

    fun hasStarted(userId: String): Boolean {
        val prefs = getPrefs()
        // The key includes the user id, so each user has a separate flag, and an unseen user reads
        // false.
        val key = "chat_has_started_at_$userId"
        return (prefs as SharedPreferencesStore).getBoolean(key, false)
    }
}
