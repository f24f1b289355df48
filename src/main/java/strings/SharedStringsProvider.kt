package strings

import android.content.Context
import so.nymph.android.R

/** Texts the view models compare or add to lists (e.g. the "other" report reason). */
class SharedStringsProvider(private val context: Context) {
    val otherReason: String get() = context.getString(R.string.other)

    /** The chat screen's last report reason, "Not interested". */
    val notInterested: String get() = context.getString(R.string.not_interested)
}
