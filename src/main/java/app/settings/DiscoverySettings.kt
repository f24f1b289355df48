/*
 * Stores the discovery filters (age bounds, maximum distance and the deal-breaker switches) and a
 * custom location in one preference store named "discovery_settings". Each filter property is
 * backed by a preference delegate that reads and writes its own key, while the custom location is
 * split over three keys that are written or removed together and read back only as a whole. sync,
 * through Syncable, runs clearSharedPreferences on the same store.
 */
package app.settings

import app.dating.Location
import app.prefs.BooleanPreferenceDelegate
import app.prefs.IntPreferenceDelegate
import app.prefs.PageTokenSettings
import preferences.clearSharedPreferences
import config.SettingsProvider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import preferences.PreferenceStore
import subscription.boost.Syncable

class DiscoverySettings(val settingsProvider: SettingsProvider) : Syncable,
    CoroutineScope {

    // The lazies are set up first: the preference delegates below read the store while constructing.
    private val maxAgeLazy = lazy {
        31
    }

    /**
     * Loads the provider and opens the store on first use; getPreferences reads through this lazy,
     * so every key in this class lives in that one store.
     */
    private val preferencesLazy = lazy {
        settingsProvider.load().openPreferences("discovery_settings")
    }

    private val customLocationLazy = lazy {
        val name =
            getPreferences().getString("last_custom_location_name_key") ?: return@lazy null
        val lat = getPreferences().getDouble("last_custom_location_lat_key") ?: return@lazy null
        val lng = getPreferences().getDouble("last_custom_location_lng_key") ?: return@lazy null

        if (name.isEmpty()) return@lazy null
        Location(lat, lng, name)
    }

    private val customLocationNameLazy = lazy {
        getPreferences().getString("last_custom_location_name_key")
    }

    /**
     * Built during construction with the store already opened, so creating DiscoverySettings runs
     * settingsProvider.load() right away rather than on first read.
     */
    val pageTokenStore = PageTokenSettings(getPreferences())

    /**
     * Each delegate is bound to the store and its key string here; renaming a key leaves values
     * already saved under the old key unread.
     */
    internal var maxAge by IntPreferenceDelegate(getPreferences(), "MAX_AGE_KEY")

    internal var minAge by IntPreferenceDelegate(getPreferences(), "MIN_AGE_KEY")

    internal var maxDistance by IntPreferenceDelegate(getPreferences(), "MAX_DISTANCE_KEY")

    var desiresDealBreaker by BooleanPreferenceDelegate(
        getPreferences(),
        "DEAL_BREAKER_DESIRES_KEY"
    )

    var interestsDealBreaker by BooleanPreferenceDelegate(
        getPreferences(),
        "DEAL_BREAKER_INTERESTS_KEY"
    )

    var datingCompositionsDealBreaker by BooleanPreferenceDelegate(
        getPreferences(),
        "DEAL_BREAKER_DATING_COMPOSITIONS_KEY"
    )

    var datingIntentionsDealBreaker by BooleanPreferenceDelegate(
        getPreferences(),
        "DEAL_BREAKER_DATING_INTENTIONS_KEY"
    )

    var relationshipStylesDealBreaker by BooleanPreferenceDelegate(
        getPreferences(),
        "DEAL_BREAKER_RELATIONSHIP_STYLES_KEY"
    )

    var rolePreferencesDealBreaker by BooleanPreferenceDelegate(
        getPreferences(),
        "DEAL_BREAKER_ROLE_PREFERENCES_KEY"
    )

    var sexualityDealBreaker by BooleanPreferenceDelegate(
        getPreferences(),
        "DEAL_BREAKER_SEXUALITY_KEY"
    )

    internal var ageRangeDealBreaker by BooleanPreferenceDelegate(
        getPreferences(),
        "DEAL_BREAKER_AGE_RANGE_KEY"
    )

    internal var distanceDealBreaker by BooleanPreferenceDelegate(
        getPreferences(),
        "DEAL_BREAKER_DISTANCE_KEY"
    )

    fun getPreferences(): PreferenceStore =
        preferencesLazy.value

    /**
     * Uses the same clearSharedPreferences(false, 0) call that SessionStore.clear makes on its own
     * store.
     */
    override suspend fun sync() {
        getPreferences().clearSharedPreferences(false, 0)
    }

    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO

    /**
     * Name, latitude and longitude are always written or removed as a set, so getCustomLocation
     * never finds coordinates from one location paired with the name of another.
     */
    fun setCustomLocation(location: Location?) {
        if (location != null) {
            getPreferences().putString("last_custom_location_name_key", location.name)
            getPreferences().putDouble("last_custom_location_lat_key", location.latitude)
            getPreferences().putDouble("last_custom_location_lng_key", location.longitude)
        } else {
            getPreferences().remove("last_custom_location_name_key")
            getPreferences().remove("last_custom_location_lat_key")
            getPreferences().remove("last_custom_location_lng_key")
        }
    }

    /**
     * All three keys must be present and the name non-empty: name "" with lat 1.0 and lng 2.0
     * gives null, even though both coordinates are stored.
     */
    fun getCustomLocation(): Location? {
        val name =
            getPreferences().getString("last_custom_location_name_key") ?: return null
        val lat = getPreferences().getDouble("last_custom_location_lat_key") ?: return null
        val lng = getPreferences().getDouble("last_custom_location_lng_key") ?: return null
        if (name.isEmpty()) return null
        return Location(lat, lng, name)
    }
}
