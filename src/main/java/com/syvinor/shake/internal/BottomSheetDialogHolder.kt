/*
 * Wraps a Material bottom sheet dialog whose content view comes from a subclass. show builds the
 * dialog once: it wraps the inflated view from createView in a themed card and opens the sheet
 * fully expanded. present and hide then show and dismiss that same dialog. Because the stored
 * dialog is never cleared, later show calls reuse it. The dismiss callback runs on every dismiss
 * unless dismissWithoutCallback clears it first.
 */
package com.syvinor.shake.internal

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R

abstract class BottomSheetDialogHolder(private var onDismiss: (() -> Unit)? = null) {

    private var dialog: BottomSheetDialog? = null

    fun show(context: Context?): BottomSheetDialogHolder {
        // show does nothing after its first successful call, so content is built only once per
        // holder.
        if (dialog != null) return this
        if (context == null) return this

        val ctx = ContextThemeWrapper(context, R.style.shake_sdk_AppTheme)
        val layoutInflater = LayoutInflater.from(ctx)

        val card = layoutInflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog, null)
                as MaterialCardView
        // Subclasses supply the content view here, inflated with the themed inflater so their
        // views pick up the SDK style.
        val view = createView(layoutInflater)
        card.addView(view)

        val dialog = BottomSheetDialog(ctx, R.style.shake_sdk_BottomSheetDialog)
        dialog.setContentView(card)
        dialog.setOnDismissListener { onDismiss?.invoke() }
        // The behavior is created lazily before it is first used
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Skipping the collapsed state means a downward drag from expanded closes the sheet
        // instead of leaving it half open.
        dialog.behavior.skipCollapsed = true

        this.dialog = dialog

        return this
    }

    fun isShowing() = dialog?.isShowing ?: false

    /**
     * Does nothing until show has built the dialog.
     */
    fun present() {
        this.dialog?.show()
    }

    fun hide() {
        dialog?.dismiss()
    }

    /**
     * Clears the holder's callback before dismissing, so the dismiss listener runs but finds
     * nothing to invoke.
     */
    fun dismissWithoutCallback() {
        this.dialog?.apply {
            onDismiss = null
            dismiss()
        }
    }

    abstract fun createView(inflater: LayoutInflater): View
}
