/*
 * An edit text whose text color, hint color and medium font come from the theme loader. They are
 * set after the superclass constructor, so they replace those from XML.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import com.syvinor.shake.internal.ServiceLocator

class ShakeEditView : AppCompatEditText {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        applyTheme()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyTheme()
    }

    constructor(context: Context) : super(context, null) {
        applyTheme()
    }

    /**
     * Hints use the secondary text color and typed text the primary; all of it is skipped when no
     * theme loader is available.
     */
    private fun applyTheme() {
        ServiceLocator.themeLoader()?.run {
            setTextColor(getTextColor())
            setHintTextColor(getSecondaryTextColor())
            typeface = getFontFamilyMedium()
        }
    }
}
