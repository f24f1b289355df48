package com.syvinor.shake.internal

import android.app.Activity
import java.lang.ref.WeakReference

/** The activity a screenshot is taken of (ScreenshotCapture): none once it finishes or is destroyed. */
class ActivityTracker {
    private var activity: WeakReference<Activity>? = null

    fun track(activity: Activity) {
        this.activity = WeakReference(activity)
    }

    fun getCurrentActivity(): Activity? = activity?.get()?.takeUnless { it.isFinishing || it.isDestroyed }
}
