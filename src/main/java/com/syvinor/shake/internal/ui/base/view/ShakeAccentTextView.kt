/*
 * A text view that, once constructed, takes the theme loader's accent text color for both text and
 * links, plus the medium font.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet

import com.syvinor.shake.internal.ServiceLocator

import androidx.appcompat.widget.AppCompatTextView

class ShakeAccentTextView : AppCompatTextView {
    /**
     * Generates the one-, two- and three-argument constructors that Java and layout inflation
     * call, defaulting to the platform text view style.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) : super(context, attrs, defStyleAttr) {
        applyTheme()
    }

    /**
     * With no loader from ServiceLocator, nothing is set. This runs only at construction, so a
     * later theme change does not restyle an existing view.
     */
    private fun applyTheme() {
        ServiceLocator.themeLoader()?.run {
            setTextColor(getAccentTextColor())
            setLinkTextColor(getAccentTextColor())
            typeface = getFontFamilyMedium()
        }
    }
}
