/*
 * Shows or hides an error line under an input: the text gets the error color once at construction,
 * and each bind fills it from the component.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.syvinor.shake.R

internal class InputErrorViewHolder(itemView: View): ThemedViewHolder(itemView) {

    private val errorText: TextView = itemView.findViewById(R.id.shake_sdk_input_error)

    /**
     * Must be assigned before bind runs, since bind reads it and an unset lateinit throws.
     */
    lateinit var component: OnUserDismissed

    init {
        val color = v3.h_2.getColor(itemView.context, R.color.shake_sdk_error_color)
        this.errorText.setTextColor(color)
    }

    override fun bind() {
        // A null resource leaves whatever text the view showed before, which may come from an
        // earlier bind.
        component.getErrorRes()?.let { errorText.setText(it) }
        if (component.shouldShowError()) {
            errorText.visibility = View.VISIBLE
        } else {
            errorText.visibility = View.GONE
        }
    }
}
