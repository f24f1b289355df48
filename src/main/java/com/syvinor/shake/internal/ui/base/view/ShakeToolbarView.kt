/*
 * A toolbar that tints its navigation icon, overflow icon and each menu item icon with the current
 * theme's text color. The tint is applied at construction and again after every inflateMenu,
 * because items added by a menu inflation would otherwise keep their own icon colors. When there
 * is no theme, nothing is changed.
 */
package com.syvinor.shake.internal.ui.base.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import com.google.android.material.appbar.MaterialToolbar
import com.syvinor.shake.internal.ServiceLocator
import androidx.core.graphics.drawable.DrawableCompat

class ShakeToolbarView : MaterialToolbar {

    constructor(context: Context, attrs: AttributeSet?)
            : super(context, attrs) {
        applyTheme()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        applyTheme()
    }

    constructor(context: Context) : super(context, null) {
        applyTheme()
    }

    /**
     * applyTheme must run after super.inflateMenu so that the loop over the menu sees the newly
     * added items.
     */
    override fun inflateMenu(resId: Int) {
        super.inflateMenu(resId)
        applyTheme()
    }

    private fun applyTheme() {
        val theme = ServiceLocator.currentTheme()
        theme?.let {
            val iconColor = it.textColor

            setNavigationIconTint(iconColor)

            val overflowIcon = overflowIcon
            overflowIcon?.setTintList(ColorStateList.valueOf(iconColor))

            for (i in 0 until menu.size()) {
                val menuItem = menu.getItem(i)
                val menuIcon = menuItem.icon
                // Items without an icon are skipped.
                menuIcon?.let { it1 -> DrawableCompat.setTint(it1, iconColor) }
            }
        }
    }
}
