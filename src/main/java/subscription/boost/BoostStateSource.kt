/*
 * Serves as the lazy initializer for BoostStore's four Lazy fields, choosing by index what to
 * build. Index 0 reads the saved boost fields into a new MutableStateFlow. Index 1 opens the
 * "boostStore" preferences through the object that index 3 loads from settingsProvider. Index 2
 * returns the flow already held by stateFlow, so the two fields share one flow. Building stateFlow
 * therefore first forces prefs and then boostPrefs.
 */
package subscription.boost

import kotlinx.coroutines.flow.MutableStateFlow
import preferences.PreferencesProvider
import preferences.SharedPreferencesStore
import so.nymph.core.data.protobuf.subscription.BoostStateProto

class BoostStateSource(
    private val store: BoostStore,
    private val index: Int,
) : Function0<Any> {

    override fun invoke(): Any = when (index) {
        0 -> createStateFlow()
        1 -> (store.boostPrefs.value as PreferencesProvider).openPreferences("boostStore")
        2 -> createStateFlow()
        else -> store.settingsProvider.load()
    }

    @Suppress("UNCHECKED_CAST")
    private fun createStateFlow(): MutableStateFlow<BoostStateProto> = when (index) {
        0 -> {
            val prefs = store.getPrefs() as SharedPreferencesStore
            val remaining = prefs.getLong("boost_remaining_key").toInt()
            val until = (store.getPrefs() as SharedPreferencesStore).getLong("boost_until")
            val prefs2 = store.getPrefs() as SharedPreferencesStore
            // Defaults to 1440 (or 4320 below) only when the key is absent, since contains is
            // checked; a stored 0 stays 0.
            val singleDuration = prefs2.getLong("boost_duration_single").toInt().takeIf { prefs2.contains("boost_duration_single") } ?: 1440
            val prefs3 = store.getPrefs() as SharedPreferencesStore
            val doubleDuration = prefs3.getLong("boost_duration_double").toInt().takeIf { prefs3.contains("boost_duration_double") } ?: 4320
            MutableStateFlow(
                BoostStateProto(
                    remaining,
                    until,
                    singleDuration,
                    doubleDuration,
                )
            )
        }

        else -> store.stateFlow.value as MutableStateFlow<BoostStateProto>
    }
}
