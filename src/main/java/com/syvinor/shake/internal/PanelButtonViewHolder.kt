/*
 * Binds one panel item to a row. Tapping anywhere on the row runs the item's onPressed action. The
 * icon comes from a drawable or a resource, and the title is shown after the item's prefix. The
 * subtitle is shown only when a literal or resource subtitle is set.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class PanelButtonViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val icon: ImageView = itemView.findViewById<ImageView>(R.id.shake_sdk_panel_button_image)!!
    private val title: TextView = itemView.findViewById<TextView>(R.id.shake_sdk_panel_button_title)!!
    private val subtitle: TextView = itemView.findViewById<TextView>(R.id.shake_sdk_panel_button_subtitle)!!

    fun bind(panelButton: PanelItem) {
        // A null onPressed still installs a click action, one that simply does nothing.
        ViewUtils.setClickAction(itemView) { panelButton.onPressed?.invoke() }

        // icon
        if (panelButton.iconRes != null) {
            icon.setImageResource(panelButton.iconRes!!)
        }
        // A drawable is applied last, so it wins over a resource when both are set. With neither,
        // the image is cleared.
        if (panelButton.icon != null) {
            icon.setImageDrawable(panelButton.icon)
        } else if (panelButton.iconRes == null) {
            icon.setImageDrawable(null)
        }

        // title
        val titleText =
            panelButton.title ?: panelButton.titleRes?.let { itemView.context.getText(it) } ?: ""
        // With prefix 1 and title Settings the row reads "1 Settings"; an empty title still leaves
        // the prefix and a trailing space.
        val displayedTitle = "${panelButton.prefix} ${titleText}"
        title.text = displayedTitle

        // subtitle
        if (panelButton.subtitle != null || panelButton.subtitleRes != null) {
            subtitle.visibility = View.VISIBLE
        } else {
            subtitle.visibility = View.GONE
        }

        // The text is reset even when the view is hidden, so a recycled row does not keep an older
        // subtitle.
        val subtitleText =
            panelButton.subtitle ?: panelButton.subtitleRes?.let { itemView.context.getText(it) } ?: ""
        subtitle.text = subtitleText.toString()
    }
}
