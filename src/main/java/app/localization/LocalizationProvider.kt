package app.localization

import android.content.Context
import app.strings.StringResolver

/** Hands out the string resolver for the app's context. */
class LocalizationProvider(private val context: Context) {
    private val resolver by lazy { StringResolver(context) }

    fun resolver(): StringResolver = resolver
}
