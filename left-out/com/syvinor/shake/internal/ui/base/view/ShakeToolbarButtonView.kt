/*
 * A view whose three constructors each tint its image with the text color of the theme
 * ServiceLocator currently returns; when no theme is returned, the tint stays as the base class
 * set it.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.g0_2
import com.syvinor.shake.internal.ServiceLocator

class ShakeToolbarButtonView : g0_2 {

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
        // The theme is read only at construction, so an existing button keeps the tint it got
        // then.
        theme?.let {
            imageTintList = ColorStateList.valueOf(it.textColor)
        }
    }
}
