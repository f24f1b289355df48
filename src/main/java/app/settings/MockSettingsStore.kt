/*
 * Lazily opens the "mockSettings" preferences from the provider's loaded settings and clears them
 * on each sync.
 */
package app.settings

import config.SettingsProvider
import preferences.clearSharedPreferences
import subscription.boost.Syncable

class MockSettingsStore(private val settingsProvider: SettingsProvider) : Syncable {
    /**
     * settingsProvider.load runs once, on first access, not when the store is constructed.
     */
    private val mockSettingsLazy = lazy(settingsProvider::load)
    private val storeLazy = lazy {
        mockSettingsLazy.value.openPreferences("mockSettings")
    }

    override suspend fun sync() {
        // The first sync is what opens "mockSettings".
        storeLazy.value.clearSharedPreferences(false, 0)
    }
}
