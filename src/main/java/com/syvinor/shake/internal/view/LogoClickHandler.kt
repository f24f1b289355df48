/*
 * A click callback that ignores which view was clicked and opens, through LinkOpener, the link
 * held in the shake_sdk_logo_link string resource.
 */
package com.syvinor.shake.internal.view

import android.content.Context
import android.view.View
import com.syvinor.shake.R
import com.syvinor.shake.internal.LinkOpener

class LogoClickHandler(val context: Context) : Function1<View, Unit> {
    override fun invoke(v: View) {
        val link = context.getString(R.string.shake_sdk_logo_link)
        LinkOpener.open(context, link)
    }
}
