/*
 * Keeps boost state in shared preferences and mirrors it in a MutableStateFlow. BoostStateSource
 * builds the Lazy fields with indexes 0–3. saveState writes all four fields to preferences and
 * only then emits the new state. sync clears the preferences but leaves the flow's current value
 * unchanged.
 */
package subscription.boost

import config.SettingsProvider
import preferences.clearSharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import preferences.PreferenceStore
import preferences.SharedPreferencesStore
import so.nymph.core.data.protobuf.subscription.BoostStateProto

class BoostStore(
    val settingsProvider: SettingsProvider,
) : Syncable {
    val stateFlow: Lazy<Any> = lazy(BoostStateSource(this, 0))
    val boostPrefs: Lazy<Any> = lazy(BoostStateSource(this, 3))
    private val prefs: Lazy<Any> = lazy(BoostStateSource(this, 1))
    val stateSource: Lazy<Any> = lazy(BoostStateSource(this, 2))

    override suspend fun sync() {
        getPrefs().clearSharedPreferences(false, 0)
    }

    /**
     * Forces the prefs Lazy, which opens "boostStore" on first use.
     */
    fun getPrefs(): PreferenceStore = prefs.value as PreferenceStore

    @Suppress("UNCHECKED_CAST")
    suspend fun saveState(state: BoostStateProto) {
        (getPrefs() as SharedPreferencesStore).putLong(state.remaining_boosts.toLong(), "boost_remaining_key")
        (getPrefs() as SharedPreferencesStore).putLong(state.boostedUntilMilliseconds, "boost_until")
        (getPrefs() as SharedPreferencesStore).putLong(state.boost_duration_single.toLong(), "boost_duration_single")
        (getPrefs() as SharedPreferencesStore).putLong(state.boost_duration_double.toLong(), "boost_duration_double")
        (stateFlow.value as MutableStateFlow<BoostStateProto>).emit(state)
    }
}
