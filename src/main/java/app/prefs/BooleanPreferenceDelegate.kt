/*
 * Exposes a stored boolean as a Kotlin delegated property, returning false when the key was never
 * written.
 */
package app.prefs

import kotlin.reflect.KProperty
import preferences.PreferenceStore
import preferences.SharedPreferencesStore

class BooleanPreferenceDelegate(
    val settings: PreferenceStore,
    val key: String
) {
    val defaultValue = false

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        // The cast is needed for contains, so any store other than SharedPreferencesStore throws
        // ClassCastException here.
        return (settings as SharedPreferencesStore).delegate.run {
            if (contains(key)) getBoolean(key, false) else null
        } ?: defaultValue
    }

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        settings.putBoolean(key, value)
    }
}
