/*
 * A Material card filled with the theme's secondary background color at construction, the
 * counterpart of ShakePrimaryCardView.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.internal.ServiceLocator

class ShakeSecondaryCardView : MaterialCardView {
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
            // Applied after super, so it replaces a card color from XML; without a loader, nothing
            // is set.
            setCardBackgroundColor(getSecondaryBackgroundColor())
        }
    }
}
