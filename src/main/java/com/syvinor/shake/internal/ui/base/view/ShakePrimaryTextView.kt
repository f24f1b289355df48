/*
 * A text view for body text, given the primary text color for text and links and the medium font
 * once at construction.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet

import com.syvinor.shake.internal.ServiceLocator

import androidx.appcompat.widget.AppCompatTextView

class ShakePrimaryTextView : AppCompatTextView {
    /**
     * Generates the constructors that layout inflation needs, with the platform text view style as
     * the default.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) : super(context, attrs, defStyleAttr) {
        applyTheme()
    }

    private fun applyTheme() {
        ServiceLocator.themeLoader()?.run {
            setTextColor(getTextColor())
            setLinkTextColor(getTextColor())
            typeface = getFontFamilyMedium()
        }
    }
}
