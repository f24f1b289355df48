/*
 * Supplies each FilterSettings lazy value by id. Id 0 gives a state flow seeded with the stored
 * location, 1 loads the provider, 2 reuses the flow from 0, and any other id opens the
 * "likeFilters" preferences.
 */
package app.filter.settings

import kotlinx.coroutines.flow.MutableStateFlow
import preferences.PreferencesProvider

class SettingsLazyInitializer(private val filterSettings: FilterSettings, private val id: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (id) {
            0 -> {
                return MutableStateFlow(filterSettings.getLocation())
            }
            1 -> {
                return filterSettings.settingsProvider.load()
            }
            2 -> {
                return filterSettings.locationFlow as MutableStateFlow<*>
            }
            else -> {
                 return (filterSettings.preferencesProvider as PreferencesProvider).openPreferences("likeFilters")
            }
        }
    }
}
