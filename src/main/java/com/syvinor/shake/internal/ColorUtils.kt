package com.syvinor.shake.internal

import androidx.core.graphics.ColorUtils as AndroidColorUtils

/** Colour helpers of the Shake views: lighter variants of a theme colour. */
object ColorUtils {
    /** The colour as it is drawn (already resolved, no change). */
    fun getColor(color: Int): Int = color

    /** The colour at 60% opacity, for icons drawn over text. */
    fun tint(color: Int): Int = AndroidColorUtils.setAlphaComponent(color, 0x99)

    /** The colour at 30% opacity, for separators and switch tracks. */
    fun withAlpha(color: Int): Int = AndroidColorUtils.setAlphaComponent(color, 0x4D)
}
