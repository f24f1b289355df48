/*
 * Binds a SearchProfileAction's text, icon and click handler to one row view.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.syvinor.shake.R

class UserActionViewHolder(
    itemView: View
) : ThemedViewHolder(itemView) {
    /**
     * Must be assigned before bind runs, or reading this lateinit property throws.
     */
    lateinit var component: SearchProfileAction
    private val content = itemView.findViewById<TextView>(R.id.shake_sdk_user_actions_content)
    private var icon = itemView.findViewById<ImageView>(R.id.shake_sdk_user_actions_icon)

    override fun bind() {
        ViewUtils.setOnSingleClickListener(itemView) { component.onClick() }
        content.text = component.content
        icon.setImageResource(component.icon)
    }
}
