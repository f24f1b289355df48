package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.state.AppStateHolder

/**
 * Registers itself on construction and keeps [appStateHolder] told which activity is in front and
 * whether the app is in the foreground.
 */
class ActivityCallbacks(
    application: Application,
    private val appStateHolder: AppStateHolder,
) : Application.ActivityLifecycleCallbacks {

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityStarted(activity: Activity) = appStateHolder.onActivityStarted()

    override fun onActivityResumed(activity: Activity) = appStateHolder.onActivityResumed(activity)

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = appStateHolder.onActivityStopped()

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = appStateHolder.onActivityDestroyed(activity)
}
