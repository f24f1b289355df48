/*
 * An image view tinted at construction with the primary text color, the same color the primary
 * text and heading views use.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.syvinor.shake.internal.ServiceLocator

class ShakePrimaryIconView : AppCompatImageView {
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
            // A single-color list gives every drawable state the same tint; nothing changes when
            // ServiceLocator has no loader.
            imageTintList = ColorStateList.valueOf(getTextColor())
        }
    }
}
