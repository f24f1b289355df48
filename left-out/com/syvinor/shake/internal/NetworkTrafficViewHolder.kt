/*
 * Renders one captured network entry as a list row. bind copies the content and status code text
 * from the assigned component, gives both views the component's color resolved through
 * InputMethodUtil.getColor, sizes only the status code in sp, and makes a tap on the row call
 * component.open().
 */
package com.syvinor.shake.internal

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.syvinor.shake.R
import v3.InputMethodUtil

internal class NetworkTrafficViewHolder(
    itemView: View,
    private val context: Context,
) : ThemedViewHolder(itemView) {

    /**
     * Must be assigned before bind runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var component: NetworkTrafficComponent

    private val statusCodeView: TextView = itemView.findViewById(R.id.shake_sdk_network_traffic_status_code)
    private val contentView: TextView = itemView.findViewById(R.id.shake_sdk_network_traffic_content)

    override fun bind() {
        // The click lambda reads component when the tap happens, so a component reassigned after
        // bind is the one opened.
        ViewUtils.setOnClick(itemView) {
            component.open()
        }
        contentView.text = component.content
        statusCodeView.text = component.statusCode

        contentView.setTextColor(InputMethodUtil.getColor(context, component.textColor))
        statusCodeView.setTextColor(InputMethodUtil.getColor(context, component.textColor))

        statusCodeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, component.textSize.toFloat())
    }
}
