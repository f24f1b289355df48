package app.settings4

import app.config.AppConfig
import app.prefs.BooleanPreferenceDelegate
import app.ui.compose3.AppEventsUtils
import preferences.PreferencesProvider
import settings.PreferencesProviderFactory
import settings.SettingsProvider
import subscription.boost.Syncable

/**
 * Holds per-build flags and the first-swipe flag in the "appSettings" preferences; syncing clears
 * them.
 */
class AppSettingsStore(
    private val settingsProvider: SettingsProvider,
    appConfig: AppConfig
) : Syncable {
    private val settingsLazy = lazy {
        (settingsProvider as PreferencesProviderFactory).create()
    }
    private val storeLazy = lazy {
        settingsLazy.value.let { it as PreferencesProvider }.openPreferences("appSettings")
    }

    /**
     * The build number is part of the key, so each build reads its own flag and starts unset.
     */
    private val forceUpdateKey = "is_force_update_mandatory_${appConfig.buildNumber}"

    /**
     * Reading storeLazy.value here opens the preferences when the object is built, not on first
     * use.
     */
    private val firstSwipeStorage = BooleanPreferenceDelegate(storeLazy.value, "is_first_swipe_executed")

    private var isFirstSwipeExecuted by firstSwipeStorage

    override suspend fun syncSettings() {
        AppEventsUtils.clearSharedPreferences(storeLazy.value, false, 0)
    }
}
