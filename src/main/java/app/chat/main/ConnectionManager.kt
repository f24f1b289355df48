package app.chat.main

import android.os.Build
import app.chat.User
import app.connection.ConnectionStateMachine
import app.queue.CompressionType
import app.queue.RequestQueue
import app.sdk.AppInfo
import app.sdk.ConnectionHandlerBroadcaster
import app.sdk.NetworkConnectivityMonitor
import params.InitParams
import tracking.RequestTrackerImpl
import java.util.concurrent.atomic.AtomicBoolean

internal class ConnectionManager(

    val initParams: InitParams,

    val networkReceiver: NetworkConnectivityMonitor,
    val connectionHandlerBroadcaster: ConnectionHandlerBroadcaster,

    var autoReconnect: Boolean,
) {
    val heartbeat: Heartbeat = Heartbeat()

    /** The req_ids of the commands sent lately (SocketCommandHandler checks replies against them). */
    val requestTracker: RequestTrackerImpl = RequestTrackerImpl()

    /**
     * The queue used to send requests.
     * @see RequestQueue
     */
    lateinit var requestQueue: RequestQueue

    var dataStore: AppInfo? = null

    /**
     * The current session; null while there is none.
     */
    var session: User? = null

    /**
     * Starts as connected when caching is enabled in the init params.
     */
    val connected = AtomicBoolean(initParams.useCaching)

    /** The SDK version name. */
    val sdkVersion = "4.16.3"

    /** The OS version (SDK) as a string */
    val osVersion = Build.VERSION.SDK_INT.toString()

    /**
     * User agent products
     */
    val userAgentProducts by lazy { mutableMapOf<UserAgentProduct, String>() }

    val platformInfo by lazy { mutableMapOf<String, String>() }

    var stateMachine = ConnectionStateMachine()

    /** The logged-in user (the same as [session]). */
    var currentUser: User?
        get() = session
        set(value) {
            session = value
        }

    /** The session key the chat main last set ("" after a logout). */
    @Volatile
    var sessionKey: String? = null

    /** Whether the local cache (sendbird_master.db) is used: asked in the init params and enabled in its config. */
    fun useLocalCaching(): Boolean = (localCacheEnabled ?: initParams.useCaching) && initParams.localCacheConfig.enabled

    @Volatile
    private var localCacheEnabled: Boolean? = null

    /** Turns the local cache on or off after init (off when its database can't be opened). */
    fun setLocalCacheEnabled(enabled: Boolean) {
        localCacheEnabled = enabled
    }

    fun isLoggedOut(): Boolean = session == null

    /** User ID */
    var userId: String = ""

    /**
     * The time (in milliseconds) to schedule reconnection; Long.MAX_VALUE until one is set.
     */
    var nextRetryTimeMs: Long = Long.MAX_VALUE

    val reconnecting: AtomicBoolean = AtomicBoolean(false)

    val canReconnect: Boolean = true

    val compression: CompressionType = CompressionType.GZIP

    /**
     * Auto-reconnect needs both the connected flag and local caching enabled.
     */
    fun canAutoReconnect(): Boolean = isConnected() && useLocalCaching()

    /**
     * With one UIKit entry "3.0", this gives "Android/c4.16.3/u3.0". Extra products follow the
     * map's insertion order.
     */
    fun buildUserAgent(): String {
        val sb = StringBuilder("Android/")
        sb.append(UserAgentProduct.Core.getValue(sdkVersion))

        for ((key, value) in userAgentProducts) {
            sb.append("/")
            sb.append(key.getValue(value))
        }

        return sb.toString()
    }

    // Keeps at most the first 30 characters
    internal fun getTruncatedAppId(): String? {
        // Null when no app version is set. Versions of 30 characters or fewer are returned whole.
        return initParams.appVersion?.let {
            it.substring(startIndex = 0,
                endIndex = minOf(it.length, 30)
            )
        }
    }

    fun isConnected(): Boolean {
        return connected.get()
    }

    fun hasNoSession(): Boolean {
        return session == null
    }

    fun isNetworkConnected(): Boolean {
        // An unknown network state counts as not connected.
        return networkReceiver.lastNetworkState ?: false
    }

    fun setConnected(update: Boolean): Boolean {
        // Returns true only if the flag changed. Setting the value it already holds returns false.
        return connected.compareAndSet(!update, update)
    }
}
