/*
 * Opens the stat preferences file lazily, the first time preferences is read.
 */
package stats

import android.content.Context

internal class PreferenceHolder(context: Context) {
    val preferences = lazy {
        context.getSharedPreferences(Constants.PREFERENCE_NAME_STAT, Context.MODE_PRIVATE)
    }
}
