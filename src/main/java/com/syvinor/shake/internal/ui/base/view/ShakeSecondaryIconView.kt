/*
 * An image view tinted with the secondary text color exactly as the loader returns it, set once
 * while the view is constructed.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.syvinor.shake.internal.ServiceLocator

class ShakeSecondaryIconView : AppCompatImageView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyTheme()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyTheme()
    }

    constructor(context: Context) : super(context, null) {
        applyTheme()
    }

    private fun applyTheme() {
        ServiceLocator.themeLoader()?.run {
            // Same color as the edit-view hints, whereas ShakeIconView passes it through
            // ColorUtils.tint first; with no loader, the view keeps its XML tint.
            imageTintList = ColorStateList.valueOf(getSecondaryTextColor())
        }
    }
}
