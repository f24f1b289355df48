/*
 * Exposes a stored integer as a delegated property; it is written as a long and read back
 * truncated by toInt.
 */
package app.prefs

import kotlin.reflect.KProperty
import preferences.PreferenceStore
import preferences.SharedPreferencesStore

class IntPreferenceDelegate(
    val settings: PreferenceStore,
    val key: String
) {
    val defaultValue = 0

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Int {
        return (settings as SharedPreferencesStore).delegate.run {
            // A missing key gives null, so the elvis operator falls back to defaultValue, 0.
            if (contains(key)) getLong(key, 0L).toInt() else null
        } ?: defaultValue
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        settings.putLong(value.toLong(), key)
    }
}
