package app.text

import android.content.Context
import android.content.Intent

/** Static helpers shared across the app. */
object CommonHelpers {
    /** An explicit intent for [target] carrying one string extra. */
    @JvmStatic
    fun createIntent(context: Context, target: Class<*>, key: String, value: String): Intent =
        Intent(context, target).putExtra(key, value)

    /** Appends [list] and [end] to [sb] and returns the text (used by toString of event details). */
    @JvmStatic
    fun appendListChar(sb: StringBuilder, list: List<*>?, end: Char): String = sb.append(list).append(end).toString()

    /** Appends [value] and [end] to [sb] and returns the text (used by toString of the Galois field). */
    @JvmStatic
    fun appendIntChar(sb: StringBuilder, value: Int, end: Char): String = sb.append(value).append(end).toString()

    /**
     * What R8 left of a cast to a type that nothing instantiates: only null passes (the callers then
     * go on with the null).
     */
    @JvmStatic
    fun checkNull(value: Any?) {
        if (value != null) throw ClassCastException()
    }
}
