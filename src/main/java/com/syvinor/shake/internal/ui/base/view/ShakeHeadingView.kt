/*
 * A text view for headings, given the primary text color and the bold font at construction.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet

import com.syvinor.shake.internal.ServiceLocator

import androidx.appcompat.widget.AppCompatTextView

class ShakeHeadingView : AppCompatTextView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) : super(context, attrs, defStyleAttr) {
        applyTheme()
    }

    /**
     * Unlike the primary text view, this leaves the link color alone; with no loader, nothing
     * changes.
     */
    private fun applyTheme() {
        ServiceLocator.themeLoader()?.run {
            setTextColor(getTextColor())
            typeface = getFontFamilyBold()
        }
    }
}
