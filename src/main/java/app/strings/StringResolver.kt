package app.strings

import android.content.Context
import qr.d_2

/** Turns string resources into text in the app's current locale. */
class StringResolver(private val context: Context) {
    fun getString(resource: d_2): String = context.getString(resource.resourceId)

    operator fun invoke(resource: d_2): String = getString(resource)

    fun format(resource: d_2, vararg args: Any): String = context.getString(resource.resourceId, *args)
}
