/*
 * A text view that, at construction, takes its text and link color from the current theme's
 * secondary text color and its typeface from the theme's medium font; when ServiceLocator returns
 * no theme, it keeps its defaults.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet
import com.syvinor.shake.internal.ServiceLocator
import androidx.appcompat.widget.AppCompatTextView

class ShakeSecondaryTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        applyTheme()
    }

    /**
     * Passing textViewStyle as the default style matches what the two-argument AppCompatTextView
     * constructor uses.
     */
    constructor(context: Context) : super(context, null, android.R.attr.textViewStyle) {
        applyTheme()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        android.R.attr.textViewStyle
    ) {
        applyTheme()
    }

    private fun applyTheme() {
        val theme = ServiceLocator.currentTheme()
        theme?.let {
            setTextColor(it.secondaryTextColor)
            setLinkTextColor(it.secondaryTextColor)
            setTypeface(it.fontFamilyMedium)
        }
    }
}
