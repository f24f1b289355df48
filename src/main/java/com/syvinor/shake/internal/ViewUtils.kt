package com.syvinor.shake.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

object ViewUtils {
    /** Runs [action] with the clicked view on each click. */
    fun setClickAction(view: View?, action: (View) -> Unit) {
        view?.setOnClickListener { action(it) }
    }
}

/** Opens a web link in the browser (outside the app's task). */
object LinkOpener {
    fun open(context: Context, link: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            Analytics.logError("No app opens $link")
        }
    }
}
