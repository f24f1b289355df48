package app.settings4

import app.ui.compose3.AppEventsUtils
import preferences.PreferencesProvider
import settings.PreferencesProviderFactory
import settings.SettingsProvider
import subscription.boost.Syncable

/**
 * The cast inside the lazy throws ClassCastException on first store access if the provider is not
 * a PreferencesProviderFactory.
 */
class MockSettingsStore(private val settingsProvider: SettingsProvider) : Syncable {
    private val mockSettingsLazy = lazy {
        (settingsProvider as PreferencesProviderFactory).create()
    }
    private val storeLazy = lazy {
        mockSettingsLazy.value.let { it as PreferencesProvider }.openPreferences("mockSettings")
    }

    override suspend fun syncSettings() {
        // The first sync is what opens "mockSettings".
        AppEventsUtils.clearSharedPreferences(storeLazy.value, false, 0)
    }
}
