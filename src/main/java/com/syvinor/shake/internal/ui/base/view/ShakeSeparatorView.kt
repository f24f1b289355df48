/*
 * A plain view whose background, set at construction, is the current theme's secondary text color
 * passed through ColorUtils.withAlpha; when there is no theme, the background is left unset.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.syvinor.shake.internal.ColorUtils
import com.syvinor.shake.internal.ServiceLocator

class ShakeSeparatorView : View {

    constructor(context: Context) : super(context) {
        applyTheme()
    }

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

    private fun applyTheme() {
        val theme = ServiceLocator.currentTheme()
        theme?.let {
            // Deriving the color from the secondary text color keeps the separator tied to that
            // text color, whatever alpha withAlpha applies.
            val backgroundColor = ColorUtils.withAlpha(it.secondaryTextColor)
            setBackgroundColor(backgroundColor)
        }
    }
}
