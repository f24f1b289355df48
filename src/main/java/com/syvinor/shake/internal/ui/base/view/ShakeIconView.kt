/*
 * An image view tinted at construction with the secondary text color after it passes through
 * ColorUtils.tint. ShakeSecondaryIconView, by contrast, uses that color directly.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.syvinor.shake.internal.ColorUtils
import com.syvinor.shake.internal.ServiceLocator

class ShakeIconView : AppCompatImageView {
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
            // valueOf builds a single-color list, so every drawable state gets the same tint;
            // skipped when ServiceLocator has no loader.
            imageTintList = ColorStateList.valueOf(ColorUtils.tint(getSecondaryTextColor()))
        }
    }
}
