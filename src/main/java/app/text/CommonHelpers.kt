package app.text

import android.content.Context
import android.content.Intent

/** Static helpers shared across the app. */
object CommonHelpers {
    /** An explicit intent for [target] carrying one string extra. */
    @JvmStatic
    fun createIntent(context: Context, target: Class<*>, key: String, value: String): Intent =
        Intent(context, target).putExtra(key, value)
}
