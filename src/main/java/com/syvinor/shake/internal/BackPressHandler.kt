package com.syvinor.shake.internal

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import android.os.Build

/** Hides the keyboard when a Shake screen goes back, so it does not stay over the next screen. */
object BackPressHandler {
    fun onBackPressed(activity: Activity) {
        val focus = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(focus.windowToken, 0)
    }

    /** On Android 13+ routes the system back gesture to the activity's onBackPressed. */
    fun register(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.onBackInvokedDispatcher.registerOnBackInvokedCallback(
                OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                OnBackInvokedCallback { activity.onBackPressed() },
            )
        }
    }
}
