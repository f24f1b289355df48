/*
 * A Material button that, in every constructor, overwrites its background, corner radius, text
 * color and bold font with theme loader values after the superclass has applied XML attributes.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.button.MaterialButton
import com.syvinor.shake.internal.ServiceLocator

class ShakeButtonView : MaterialButton {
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
     * Does nothing when ServiceLocator returns no loader.
     */
    private fun applyTheme() {
        ServiceLocator.themeLoader()?.run {
            setBackgroundColor(getAccentColor())
            // cornerRadius takes whole pixels, so the float is truncated: 12.75f becomes 12.
            cornerRadius = getBorderRadius().toInt()
            setTextColor(getAccentTextColor())
            typeface = getFontFamilyBold()
        }
    }
}
