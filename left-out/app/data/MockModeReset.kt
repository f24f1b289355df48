/*
 * Turns a stored mock-mode flag off and then wipes settings and data, doing nothing when disabled
 * or when the flag is already off.
 */
package app.data

internal class MockModeReset(
    private val enabled: Boolean,
    private val settings: DefaultSettingsManager,
) {

    suspend fun reset() {
        if (!enabled) return

        if (settings.mockSettingsDataStore.preferences.getBoolean("mocking_enabled", false)) {
            settings.mockSettingsDataStore.preferences.putBoolean("mocking_enabled", false)
            settings.refreshSettings()
        }
    }
}
