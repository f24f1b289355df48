/*
 * A frame that, at construction, inflates the logo layout into itself, attaches a LogoClickHandler
 * to the layout's root through ViewUtils.setClickAction, and fills the logo text from a string
 * resource.
 */
package com.syvinor.shake.internal.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.syvinor.shake.R
import com.syvinor.shake.internal.ViewUtils

class ShakeLogoView : FrameLayout {

    constructor(context: Context) : super(context) {
        setupView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupView(context)
    }

    private fun setupView(context: Context) {
        // With this frame passed as the root, the layout is attached as its child, and the
        // returned view is the frame itself.
        val view: View = View.inflate(context, R.layout.shake_sdk_component_logo, this)

        val rootView = view.findViewById<View>(R.id.shake_sdk_view_root)
        ViewUtils.setClickAction(rootView, LogoClickHandler(context))

        val logoTextView = view.findViewById<TextView>(R.id.shake_sdk_text_logo)
        // The non-null assertion throws if the layout has no view with this id.
        logoTextView!!.text = logoTextView.context.getText(R.string.shake_sdk_logo_text)
    }
}
