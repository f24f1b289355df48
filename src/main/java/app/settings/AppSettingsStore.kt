/*
 * Keeps app-wide flags in the appSettings preference store and clears that store on sync.
 */
package app.settings

import app.prefs.BooleanPreferenceDelegate
import config.SettingsProvider
import preferences.clearSharedPreferences
import subscription.boost.Syncable

class AppSettingsStore(
    private val settingsProvider: SettingsProvider,
    buildNumber: Int,
) : Syncable {
    private val settingsLazy = lazy(settingsProvider::load)
    val storeLazy = lazy {
        settingsLazy.value.openPreferences("appSettings")
    }

    /**
     * Build 42 gives is_force_update_mandatory_42, so each build number has its own key.
     */
    val forceUpdateKey = "is_force_update_mandatory_$buildNumber"

    /**
     * Reading storeLazy.value here loads settings and opens the store during construction.
     */
    private val firstSwipeStorage = BooleanPreferenceDelegate(storeLazy.value, "is_first_swipe_executed")

    var isFirstSwipeExecuted by firstSwipeStorage

    override suspend fun sync() {
        storeLazy.value.clearSharedPreferences(false, 0)
    }
}
