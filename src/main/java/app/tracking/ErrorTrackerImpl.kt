/*
 * Reports errors to Firebase Crashlytics. Each error is tagged with whether the network state
 * holder reports Connected and whether developers should be alerted. A debug line is logged first,
 * but only when the logger's minimum severity allows Debug. The Crashlytics instance is created
 * lazily on first use.
 */
package app.tracking

import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.crashlytics
import app.config.ConnectionState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.state.AppStateHolder
import app.startup.ErrorTracker

class ErrorTrackerImpl(
    private val connectionStateManager: AppStateHolder
) : ErrorTracker, CoroutineScope {
    /**
     * Firebase.crashlytics is not read until the first error or user id call.
     */
    private val crashlyticsInstance: FirebaseCrashlytics by lazy { Firebase.crashlytics }
    override val coroutineContext: CoroutineContext
        get() = Job() + Dispatchers.IO

    fun getCrashlytics(): FirebaseCrashlytics = crashlyticsInstance

    override fun recordError(error: Throwable, alertDevelopers: Boolean) {
        // Any state other than Connected counts as false, so an unknown state is reported as
        // offline.
        val isConnected = connectionStateManager.stateFlow.value == ConnectionState.Connected
        DefaultLogger.instance.apply {
            val message = "ErrorTrackerImpl: network: $isConnected"
            if (config.minLevel <= Severity.Debug) {
                log(Severity.Debug, "", message, null)
            }
        }
        with(getCrashlytics()) {
            // Custom keys and log lines are set before recordException, so they are attached to
            // that report.
            setCustomKey("internet_connection", isConnected.toString())
            log("internet_connection: $isConnected")
            setCustomKey("alert_developers", alertDevelopers.toString())
            log("alert: $alertDevelopers")
            recordException(error)
        }
    }

    override fun setUserId(userId: String) {
        getCrashlytics().setUserId(userId)
    }
}
