/*
 * Stores notification toggles as boolean preferences in the notificationSettings store and mirrors
 * them in a state flow. applySettings writes every toggle, then emits a fresh snapshot on an IO
 * coroutine. sync clears the store.
 */
package app.settings

import app.dating.NotificationSettings
import app.prefs.BooleanPreferenceDelegate
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import preferences.PreferenceStore
import preferences.clearSharedPreferences
import config.SettingsProvider
import subscription.boost.Syncable

class NotificationSettingsStore(
    private val settingsProvider: SettingsProvider,
) : Syncable,
    CoroutineScope {
    private val settingsLazy =
        lazy {
            settingsProvider.load()
        }

    private val storeLazy: Lazy<PreferenceStore> =
        lazy {
            settingsLazy.value.openPreferences("notificationSettings")
        }

    /**
     * store is a getter over storeLazy, which is initialized above, so these delegates open the
     * store while the object is constructed.
     */
    private val marketingSetting = BooleanPreferenceDelegate(store, "MARKETING_KEY")
    private val chatSetting = BooleanPreferenceDelegate(store, "CHAT_KEY")
    private val likeSetting = BooleanPreferenceDelegate(store, "LIKE_KEY")
    private val matchSetting = BooleanPreferenceDelegate(store, "MATCH_KEY")
    private val updatesSetting = BooleanPreferenceDelegate(store, "UPDATES_KEY")
    private val pauseSetting = BooleanPreferenceDelegate(store, "PAUSE_NOTIFICATIONS_KEY")

    private var marketing by marketingSetting
    private var chat by chatSetting
    private var like by likeSetting
    private var match by matchSetting
    private var updates by updatesSetting
    private var pauseNotifications by pauseSetting

    /**
     * The flow is seeded from the stored values, so the delegates above must be initialized before
     * this line.
     */
    private val settingsState = MutableStateFlow(currentSettings())
    /**
     * This is the same MutableStateFlow instance, not a read-only view.
     */
    val settingsFlow = settingsState

    /**
     * Each access creates a new Job, so launched coroutines share no common parent to cancel them
     * together.
     */
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO

    val store: PreferenceStore
        get() = storeLazy.value

    override suspend fun sync() {
        store.clearSharedPreferences(false, 0)
    }

    fun currentSettings(): NotificationSettings = NotificationSettings(marketing, chat, like, match, updates, pauseNotifications)

    fun applySettings(notificationSettings: NotificationSettings) {
        marketing = notificationSettings.marketing
        chat = notificationSettings.chat
        like = notificationSettings.like
        match = notificationSettings.match
        updates = notificationSettings.updates
        pauseNotifications = notificationSettings.pauseNotifications
        // The emit runs asynchronously and rereads the preferences rather than using the argument,
        // so the flow can briefly lag behind the stored values.
        launch {
            settingsState.emit(currentSettings())
        }
    }
}
