package preferences

import android.content.Context

/** Opens the app's named settings files (one SharedPreferences file per name). */
class PreferencesProvider(private val context: Context) {
    fun openPreferences(name: String): PreferenceStore =
        SharedPreferencesStore(context.getSharedPreferences(name, Context.MODE_PRIVATE))
}
