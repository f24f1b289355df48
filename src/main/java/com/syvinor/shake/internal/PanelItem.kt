/*
 * Holds the display data for one panel row: icon, title and subtitle, each as an optional direct
 * value or resource id, plus an optional tap action.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable

data class PanelItem(
    val icon: Drawable? = null,
    val iconRes: Int? = null,
    val title: String? = null,
    val titleRes: Int? = null,
    val subtitle: String? = null,
    val subtitleRes: Int? = null,
    val prefix: String = "",
    val onPressed: (() -> Unit)? = null,
)
