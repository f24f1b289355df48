package app.sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.chat.main.AppState
import sendbird.log.SendbirdLog
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/** Told when the app comes to the foreground or goes to the background. */
internal interface AppStateListener {
    fun onEnterForeground()
    fun onEnterBackground()
}

/**
 * The chat SDK copy's app-state tracker: counts the started activities (it is registered as the
 * application's activity callbacks) and tells its listeners when the app enters the foreground or
 * the background. With [backgroundDetectionEnabled] off the app always counts as in the foreground.
 */
internal class AppStateHolder : Application.ActivityLifecycleCallbacks {
    val state: AtomicReference<AppState> = AtomicReference(AppState.BACKGROUND)

    /** Same as [state] (the component factory reads it under this name). */
    val currentState: AtomicReference<AppState> get() = state

    var backgroundDetectionEnabled: Boolean = true

    /** Set by SendbirdChat.setForegroundMode: the app asks to be treated as in the foreground. */
    @Volatile
    var foreground: Boolean = false

    /** Taken while an init resets the state. */
    val waitLock = Any()

    val listeners = Listeners()

    private val started = AtomicInteger(0)

    /**
     * Back to the foreground state (an init with isForeground): the caller's activity counts as
     * started, as it was started before the tracker was registered.
     */
    fun reset() {
        started.set(1)
        enter(AppState.FOREGROUND)
    }

    private fun enter(next: AppState) {
        if (state.getAndSet(next) == next) return
        SendbirdLog.debug("app state: $next")
        listeners.forEach { if (next == AppState.FOREGROUND) it.onEnterForeground() else it.onEnterBackground() }
    }

    override fun onActivityStarted(activity: Activity) {
        if (started.incrementAndGet() == 1) enter(AppState.FOREGROUND)
    }

    override fun onActivityStopped(activity: Activity) {
        if (started.decrementAndGet() <= 0) {
            started.set(0)
            if (backgroundDetectionEnabled && !foreground) enter(AppState.BACKGROUND)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    class Listeners {
        private val list = CopyOnWriteArrayList<AppStateListener>()
        fun subscribe(listener: AppStateListener) {
            if (!list.contains(listener)) list.add(listener)
        }

        fun unsubscribe(listener: AppStateListener) = list.remove(listener)
        fun forEach(block: (AppStateListener) -> Unit) = list.forEach(block)
    }
}
