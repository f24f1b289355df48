/*
 * Shows a home heading. A string resource in titleRes takes precedence, and the plain title is
 * used only when titleRes is null. component must be set before bind().
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class TextViewHolder(itemView: View) : ThemedViewHolder(itemView) {
    lateinit var component: HomeTitleItem

    /**
     * The !! makes construction fail at once if the layout lacks this view.
     */
    private val headingView: TextView = itemView.findViewById<TextView>(R.id.shake_sdk_text_heading)!!

    override fun bind() {
        val context = itemView.context

        val headingText =
            component.titleRes?.let { context.getString(it) }
                ?: component.title
        headingView.text = headingText
    }
}
