package app.core

import android.content.Context
import android.content.DialogInterface
import billing.DialogBuilder
import so.nymph.shared.resources.ColorPalette
import v3.InputMethodUtil

// Recolours the dialog's button text once the dialog is on screen.
class ErrorDialogListener(val dialog: DialogBuilder, val context: Context) : DialogInterface.OnShowListener {
	
	override fun onShow(di: DialogInterface?) {
		// The button is read through the builder's controller at show time; the DialogInterface
		// argument is not used.
		dialog.controller.button.setTextColor(InputMethodUtil.getColor(context, ColorPalette.apricot900.resId))
	}
}
