package config

import android.content.Context
import preferences.PreferencesProvider

/** Hands the settings stores their preferences provider on first use. */
class SettingsProvider(private val context: Context) {
    fun load(): PreferencesProvider = PreferencesProvider(context.applicationContext)
}
