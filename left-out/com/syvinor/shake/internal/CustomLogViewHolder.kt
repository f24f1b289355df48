/*
 * Row holder that shows a custom log entry's text and warning, and forwards row taps to the
 * entry's optional onClick callback.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class CustomLogViewHolder(itemView: View) : ThemedViewHolder(itemView) {

    private val contentView: TextView = itemView.findViewById(R.id.shake_sdk_custom_log_content)
    private val warningView: TextView = itemView.findViewById(R.id.shake_sdk_custom_log_warning)

    /**
     * Must be set before bind, which reads it; calling bind while it is unset throws.
     */
    lateinit var component: CustomLogComponent


    override fun bind() {
        ViewUtils.setClickListener(itemView) { component.onClick?.invoke() }
        contentView.text = component.text
        warningView.text = component.warning
    }
}
