/*
 * Builds one of the owner's lazily created values, picked by index: a new location state flow, the
 * existing flow, a preferences provider, or the searchSettings store.
 */
package app.settings

import kotlinx.coroutines.flow.MutableStateFlow
import preferences.PreferencesProvider
import settings.PreferencesProviderFactory

class SearchSettingsInitializer(
    private val owner: DiscoverySettings,
    private val index: Int
) : () -> Any? {
    // The index selects which lazily created value of the owner this initializer supplies.
    override fun invoke(): Any? {
        return when (index) {
            0 -> MutableStateFlow(owner.getCustomLocation())
            1 -> owner.customLocationLazy.value
            // The settings object must be a PreferencesProviderFactory, or this cast throws
            // ClassCastException.
            2 -> (owner.settings as PreferencesProviderFactory).create()
            else -> owner.maxAgeLazy.value.let { it as PreferencesProvider }.openPreferences("searchSettings")
        }
    }
}
