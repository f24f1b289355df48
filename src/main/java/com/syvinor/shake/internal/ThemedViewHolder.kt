/*
 * Base class for list view holders: each holder reads the theme loader from ServiceLocator once at
 * construction, and subclasses fill their views in bind.
 */
package com.syvinor.shake.internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

internal abstract class ThemedViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val themeLoader: ShakeThemeLoader? = ServiceLocator.themeLoader()

    abstract fun bind()
}
