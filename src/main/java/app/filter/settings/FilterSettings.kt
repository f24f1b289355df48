/*
 * Stores the like filters (age range, maximum distance and a named location) in a preference store
 * that is opened from the settings provider. Ages and distance go through integer preference
 * delegates. The location is rebuilt from three keys and exposed through a state flow seeded by
 * its first read. SettingsLazyInitializer ids decide what each lazy property loads.
 */
package app.filter.settings

import app.dating.Location
import app.ui.components.UiComposables
import app.prefs.IntPreferenceDelegate
import preferences.clearSharedPreferences
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import preferences.PreferenceStore
import config.SettingsProvider
import subscription.boost.Syncable

class FilterSettings(val settingsProvider: SettingsProvider) : Syncable, CoroutineScope {

    /**
     * Order of resolution matters here. settings reads preferencesProvider, and savedLocationFlow
     * returns the locationFlow instance, so each pair shares one loaded object.
     */
    val preferencesProvider by lazy(SettingsLazyInitializer(this, 1))
    private val settings by lazy(SettingsLazyInitializer(this, 3))
    val locationFlow by lazy(SettingsLazyInitializer(this, 0))
    val savedLocationFlow by lazy(SettingsLazyInitializer(this, 2))

    // A new job is created on every access.
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO

    companion object {
        private val LOCATION_NAME_KEY = "filter_location_name_key"
        private val LOCATION_LAT_KEY = "filter_location_lat_key"
        private val LOCATION_LNG_KEY = "filter_location_lng_key"

        /** The distance a newly set distance filter starts at: half the locale's limit. */
        @JvmStatic
        fun defaultMaxDistance(): Int = UiComposables.distanceLimitForLocale() / 2
    }

    /**
     * Building this delegate reads preference during construction. That forces settings and
     * preferencesProvider, so the store is already open before the constructor finishes.
     */
    internal var maxAge: Int by IntPreferenceDelegate(preference, "MAX_AGE_KEY")

    internal var minAge: Int by IntPreferenceDelegate(preference, "MIN_AGE_KEY")

    internal var maxDistance: Int by IntPreferenceDelegate(preference, "MAX_DISTANCE_KEY")


    override suspend fun sync() {
        preference.clearSharedPreferences(false, 0)
    }

    val preference: PreferenceStore
        get() = settings as PreferenceStore

    fun getLocation(): Location? {
        val name = preference.getString(LOCATION_NAME_KEY)
        val lat = preference.getDouble(LOCATION_LAT_KEY)
        val lng = preference.getDouble(LOCATION_LNG_KEY)
        // Any missing part, or an empty name, gives null. For example, a stored name with a
        // latitude but no longitude still yields no location.
        return if (name == null || name.isEmpty() || lat == null || lng == null) {
            null
        } else {
            Location(latitude = lat, longitude = lng, name = name)
        }
    }
}
