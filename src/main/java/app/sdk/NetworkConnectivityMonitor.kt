/*
 * Tracks whether the device has a validated internet connection and tells registered
 * ConnectionListener handlers when that changes. Android calls the lazily built network callback,
 * which passes capabilities, or null on loss, to updateNetworkState. That method reduces them to a
 * Boolean for notifyNetworkState, which broadcasts only when the value differs from
 * lastNetworkState. registerNetworkCallback must run before any callbacks arrive, and it
 * reschedules itself on a timer until registration succeeds. lookup and log forward straight to
 * the broadcaster.
 */
package app.sdk

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import sendbird.log.SendbirdLog
import app.sdk.util.ConnectionHandle

/**
 * helper class to monitor network connectivity
 */
internal class NetworkConnectivityMonitor(val connectivityManager: ConnectivityManager) :
    HandlerRegistry {

    // broadcast network state changes to register/unregister handlers
    private val broadcaster = ConnectionHandlerBroadcaster(false)
    /**
     * Starts as null, so the first true or false reported always differs from it and is broadcast.
     */
    var lastNetworkState: Boolean? = null
        private set
    private var retryTimer: ConnectionHandle? = null
    private var retryIntervalMs: Long = 10 * 1000L
    private val defaultRetryIntervalMs: Long = 10 * 1000L

    private var isCallbackRegistered = false
    /**
     * Lazy, so one callback instance exists for the monitor's lifetime; the same object has to be
     * passed to unregisterNetworkCallback for that call to match the earlier registration.
     */
    val networkCallbackLazy = lazy {
        object : ConnectivityManager.NetworkCallback() {
            override fun onCapabilitiesChanged(
                network: Network,
                networkCapabilities: NetworkCapabilities
            ) {
                SendbirdLog.debug("onCapabilitiesChanged")
                updateNetworkState(networkCapabilities)
            }

            override fun onLost(network: Network) {
                SendbirdLog.debug("onLost")
                // Passing null makes updateNetworkState look up the current default network
                // instead of assuming the device is offline, since another network may still be
                // usable.
                updateNetworkState(null)
            }

            override fun onLosing(network: Network, maxMsToLive: Int) {
                SendbirdLog.debug("onLosing")
                updateNetworkState(null)
            }

            override fun onUnavailable() {
                SendbirdLog.debug("onUnavailable")
                updateNetworkState(null)
            }
        }
    }

    override fun lookup(key: String): Any? = broadcaster.lookup(key)
    /**
     * The handler is cast to ConnectionListener, so passing any other type throws
     * ClassCastException.
     */
    override fun log(enable: Boolean, key: String, handler: Any) =
        broadcaster.log(enable, key, handler as ConnectionListener)
    
    fun updateNetworkState(capabilities: NetworkCapabilities?) {
        SendbirdLog.debug("checkNetworkState. current state: $lastNetworkState")

        // Both capabilities are required: a network with INTERNET that has not yet passed
        // VALIDATED yields false, and it yields true only once Android reports it as validated.
        val nextNetworkConnected = if (capabilities != null) {
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        } else {
            // check if default network exists and is connected
            connectivityManager
                .activeNetwork
                ?.run { connectivityManager.getNetworkCapabilities(this) }
                ?.run {
                    hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                        hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                } ?: false
        }

        notifyNetworkState(nextNetworkConnected)
    }

    fun registerNetworkCallback(context: Context) {
        val networkCallback = networkCallbackLazy
        SendbirdLog.debug("registerNetworkCallback")

        // Unregistering first keeps the same callback from being registered twice; when it was
        // never registered the call throws, and that is caught and only logged.
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback.value)
            isCallbackRegistered = false
        } catch (e: Throwable) {
            SendbirdLog.debug("unregister fails: ${e.message}")
        }

        try {
            SendbirdLog.debug("registerDefaultNetworkCallback")
            connectivityManager.registerDefaultNetworkCallback(networkCallback.value)
            isCallbackRegistered = true
            retryTimer?.cancel(true)
            retryTimer = null
        } catch (e: SecurityException) {
            SendbirdLog.logError("NetworkCallback register fails: ${e.message}. Auto-reconnection may not work.")
        } catch (e: Throwable) {
            SendbirdLog.logError("NetworkCallback register fails: ${e.message}. Auto-reconnection may not work.")
        }

        // Schedules a retry, passing retryIntervalMs for both timing arguments; each attempt
        // cancels the previous timer, and a successful registration clears it.
        if (!isCallbackRegistered) {
            SendbirdLog.debug("registerNetworkCallback. register failed")

            // try again later, since it could not register the callback.
            retryTimer?.cancel(true)
            retryTimer = ConnectionHandle(
                "a",
                retryIntervalMs,
                retryIntervalMs,
                false,
                Runnable { registerNetworkCallback(context) }
            ).apply { start() }
        }
    }

    fun notifyNetworkState(isNetworkConnected: Boolean?) {
        // A null argument still replaces lastNetworkState but broadcasts nothing, so a following
        // true or false is broadcast even if it matches the value held before the null.
        if (lastNetworkState == isNetworkConnected) return
        lastNetworkState = isNetworkConnected

        when (isNetworkConnected) {
            true -> {
                SendbirdLog.debug("broadcastNetworkConnected")
                broadcaster.broadcast { (it as ConnectionListener).onNetworkConnected() }
            }

            false -> {
                SendbirdLog.debug("broadcastNetworkDisconnected")
                broadcaster.broadcast { (it as ConnectionListener).onNetworkDisconnected() }
            }

            else -> { /* ignored */ }
        }
    }
}
