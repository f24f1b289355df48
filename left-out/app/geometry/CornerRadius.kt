/*
 * Reads corner radii packed into a Long and formats them as text: the x radius's float bits sit in
 * the high 32 bits and the y radius's in the low 32.
 */
package app.geometry

import app.document.pipeline.PreferenceHelper
import io.ktor.utils.io.d0_2

object CornerRadius {

    val ZERO_KIND: Int = 0

    val ZERO: Long = d0_2.k(0.0f, 0.0f)

    /**
     * Compares raw bits, so 0.0f and -0.0f radii count as different.
     */
    fun areEqual(l: Long, l2: Long): Boolean =
        l == l2

    fun getXRadius(l: Long): Float {
        val high = (l shr 0x20).toInt()
        return Float.fromBits(high)
    }

    fun getYRadius(l: Long): Float {
        val low = (l and 0xFFFFFFFFL).toInt()
        return Float.fromBits(low)
    }

    /**
     * Equal radii print as circular with one value, and unequal ones as elliptical with both.
     */
    fun describeRadius(l: Long): String =
        if (getXRadius(l) == getYRadius(l)) {
            "CornerRadius.circular(${PreferenceHelper.getValue(getXRadius(l))})"
        } else {
            "CornerRadius.elliptical(${PreferenceHelper.getValue(getXRadius(l))}, ${PreferenceHelper.getValue(getYRadius(l))})"
        }
}
