package sendbird.crash

import analysis.ErrorReporter
import instrument.CrashReport
import instrument.CrashType
import app.notification.AppState
import app.notification.FeatureFlags
import java.util.Collections
import java.util.WeakHashMap

/**
 * Remembers objects whose code has thrown, so callers can skip them, and reports the
 * throwable. Does nothing unless [enabled] is set.
 */
object CrashShield {
    var enabled = false

    /**
     * Weak keys let a remembered object still be garbage-collected, after which it drops out of
     * the set.
     */
    val crashedObjects: MutableSet<Any> = Collections.newSetFromMap(
        WeakHashMap<Any, Boolean>()
    )

    fun reportCrash(o: Any, e: Throwable?) {
        if (!enabled) return
        // The object is remembered whenever enabled; the flag only controls reporting.
        crashedObjects += o
        val appState = AppState.current
        if (FeatureFlags.isEnabled()) {
            ErrorReporter.report(e)
            CrashReport(e, CrashType.CrashShield).send()
        }
    }

    fun isCrashed(o: Any): Boolean {
        return o in crashedObjects
    }
}
