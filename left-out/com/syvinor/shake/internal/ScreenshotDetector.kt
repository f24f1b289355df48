/*
 * Forwards screenshot events from resumed activities to a ScreenshotEventHandler once register()
 * hooks it into the application's lifecycle callbacks. Each resumed, non-excluded activity gets
 * the one shared capture callback, which is removed again on pause, and weak references record
 * which activities currently hold it.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import android.os.Build
import androidx.annotation.RequiresApi
import java.lang.ref.WeakReference

internal class ScreenshotDetector(
    private val application: Application,
    private val screenshotEventHandler: ScreenshotEventHandler
) : ActivityCallbacksBase() {

    // Tracked activities
    private val activities = ArrayList<WeakReference<Activity>>()

    /**
     * One shared instance is needed so unregisterScreenCaptureCallback can remove the same
     * reference that was registered.
     */
    @RequiresApi(api = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    private val screenCaptureCallback = Activity.ScreenCaptureCallback {
        screenshotEventHandler.onScreenshot()
    }

    fun register() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        // The tracked check stops a second registration when an activity resumes again without an
        // intervening pause.
        if (ActivityUtils.isExcluded(activity) || activity.isTracked()) return

        activity.registerScreenCaptureCallback(activity.mainExecutor, screenCaptureCallback)
        activities.add(WeakReference(activity))
    }

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        if (ActivityUtils.isExcluded(activity) || !activity.isTracked()) return

        activity.unregisterScreenCaptureCallback(screenCaptureCallback)
        activities.removeAll { it.get() == activity }
    }

    private fun Activity.isTracked(): Boolean = activities.any { it.get() == this }
}
