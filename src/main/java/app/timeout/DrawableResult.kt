/*
 * Carries a decoded drawable together with an isCached flag, and both take part in equality and
 * the hash code.
 */
package app.timeout

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

internal class DrawableResult(

    drawable: BitmapDrawable,
    val isCached: Boolean,

) {
    /**
     * The drawable is exposed as the general Drawable type, although the constructor only accepts
     * a BitmapDrawable.
     */
    val drawable: Drawable = drawable

    override fun equals(other: Any?): Boolean {
        return this === other ||
            other is DrawableResult &&
            drawable == other.drawable &&
            isCached == other.isCached
    }

    override fun hashCode(): Int {
        var result = drawable.hashCode()
        result = 31 * result + isCached.hashCode()
        return result
    }
}
