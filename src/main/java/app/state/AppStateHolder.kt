/*
 * Keeps two pieces of process-wide state as flows: whether the device has a network, and whether
 * any activity is started. The network state is read once at construction and then kept current by
 * a default-network callback. The foreground state comes from a count of started activities, which
 * the start and stop calls move up and down. The last resumed activity is held only weakly.
 */
package app.state

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import app.config.ConnectionState
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The app's process-wide state: network reachability ([stateFlow], read by the error tracker) and
 * whether an activity is in the foreground (fed by lifecycle.ActivityCallbacks).
 */
class AppStateHolder(context: Context) {

    /**
     * Stays Connected if no ConnectivityManager is returned, because init then never writes it.
     */
    val stateFlow: MutableStateFlow<ConnectionState> = MutableStateFlow(ConnectionState.Connected)

    private val _isInForeground = MutableStateFlow(false)
    val isInForeground: StateFlow<Boolean> = _isInForeground.asStateFlow()

    /**
     * Activities started and not yet stopped; for example, start A, start B, stop A leaves 1, so
     * the app is still in the foreground.
     */
    private var startedActivities = 0
    private var current: WeakReference<Activity>? = null

    /** The last resumed activity, while it is alive. */
    val currentActivity: Activity? get() = current?.get()

    init {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)
        if (connectivity != null) {
            @Suppress("DEPRECATION")
            val active = connectivity.activeNetworkInfo
            stateFlow.value = if (active?.isConnected == true) ConnectionState.Connected else ConnectionState.Disconnected
            // If registration throws, the error is swallowed and the flow keeps the snapshot taken
            // just above, with no later updates.
            runCatching {
                connectivity.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        stateFlow.value = ConnectionState.Connected
                    }

                    override fun onLost(network: Network) {
                        stateFlow.value = ConnectionState.Disconnected
                    }
                })
            }
        }
    }

    fun onActivityStarted() {
        startedActivities++
        _isInForeground.value = true
    }

    fun onActivityStopped() {
        // An extra stop leaves the count at zero instead of making it negative.
        startedActivities = (startedActivities - 1).coerceAtLeast(0)
        _isInForeground.value = startedActivities > 0
    }

    fun onActivityResumed(activity: Activity) {
        current = WeakReference(activity)
    }

    fun onActivityDestroyed(activity: Activity) {
        // Clears only when the destroyed activity is the one held, so destroying an older activity
        // keeps a newer resumed one.
        if (current?.get() === activity) current = null
    }
}
