/*
 * A switch tinted at construction from the current theme: the thumb gets the accent color, and the
 * track gets the same color after ColorUtils.withAlpha; when there is no theme, both keep their
 * defaults.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat
import com.syvinor.shake.internal.ColorUtils
import com.syvinor.shake.internal.ServiceLocator

class ShakeSwitchView : SwitchCompat {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyTheme()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyTheme()
    }

    constructor(context: Context) : super(context, null) {
        applyTheme()
    }

    private fun applyTheme() {
        val theme = ServiceLocator.currentTheme()
        theme?.let {
            val accentColor = it.accentColor
            val trackColor = ColorUtils.withAlpha(accentColor)
            // Both tints are single-color lists, so the checked and unchecked states show the same
            // color and differ only in thumb position.
            thumbTintList = ColorStateList.valueOf(accentColor)
            trackTintList = ColorStateList.valueOf(trackColor)
        }
    }
}
