/*
 * Builds the content view of a bottom sheet that shows an optional image, title, message, action
 * button and logo. createView inflates the layout and hides each element whose value is null, or
 * the logo when showLogo is false. The button runs the optional action and then closes the sheet
 * through the BottomSheetDialogHolder base, which receives onDismiss.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.syvinor.shake.R
import com.syvinor.shake.internal.view.ShakeLogoView

internal class BottomSheetDialogMessage(
    private val title: String?,
    private val message: String?,
    private val buttonText: String? = null,
    private val action: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null,
    private val imageResId: Int? = null,
    private val showLogo: Boolean = false
) : BottomSheetDialogHolder(onDismiss) {

    override fun createView(inflater: LayoutInflater): View {
        val view = inflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog_message, null)

        // The !! on each lookup throws if the inflated layout lacks that id.
        val imageView = view.findViewById<ImageView>(R.id.shake_sdk_dialog_image)!!
        if (imageResId == null) {
            imageView.visibility = View.GONE
        }
        imageResId?.let {
            imageView.setImageResource(imageResId)
        }

        val titleView = view.findViewById<TextView>(R.id.shake_sdk_dialog_title)!!
        if (title == null) {
            titleView.visibility = View.GONE
        }
        title?.let {
            titleView.text = title
        }

        val msgView = view.findViewById<TextView>(R.id.shake_sdk_dialog_message)!!
        if (message == null) {
            msgView.visibility = View.GONE
        }
        message?.let {
            msgView.text = message
        }

        val button = view.findViewById<MaterialButton>(R.id.shake_sdk_dialog_button)!!
        if (buttonText == null) {
            button.visibility = View.GONE
        }
        buttonText?.let {
            button.text = buttonText
        }
        // The listener is attached even when the button is hidden. The action runs first, so it
        // executes before the sheet is hidden.
        button.onClick {
            action?.invoke()
            // This calls the base holder's hide directly and not any override in this class.
            super.hide()
        }

        val logo = view.findViewById<ShakeLogoView>(R.id.shake_sdk_dialog_logo)!!
        if (!showLogo) {
            logo.visibility = View.GONE
        }

        return view
    }

}
