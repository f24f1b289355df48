package sdk

import android.net.ConnectivityManager
import client.CommandFactory
import app.compose.util2.ComposeHelpers
import app.sdk2.AppStateHolder
import app.sdk2.ConnectionHandlerBroadcaster
import app.sdk2.NetworkConnectivityMonitor
import app.events2.EventDispatcher
import app.handlers.MultiTaskHandler
import app.chat.main.AppState
import app.chat.main.ConnectionManager
import app.chat.main.SendbirdChatMain
import params.InitParams
import queue.RequestQueueProvider
import app.session3.SessionManager2
import app.sdk.util.TimingTracker

class SdkComponentFactory {
    val webSocketClientProvider: RequestQueueProvider = ComposeHelpers.defaultWebSocketClientProvider
    val requestQueueProvider: RequestQueueProvider = ComposeHelpers.defaultRequestQueueProvider
    val apiClientProvider: MultiTaskHandler = ComposeHelpers.defaultApiClientProvider
    val dbProvider: MultiTaskHandler = ComposeHelpers.defaultDbProvider

    fun createMainComponent(
        initParams: InitParams,
        applicationStateHandler: AppStateHolder
    ): SendbirdChatMain {
        // Timestamps "a" to "i" mark each construction step in order. "i" comes after
        // "scm_main_create_done".
        TimingTracker.recordTimestamp("a")
        val connectionHandlerBroadcaster = ConnectionHandlerBroadcaster(true)
        TimingTracker.recordTimestamp("b")
        val context = initParams.context
        // "connectivity" is the Context.CONNECTIVITY_SERVICE name. If the service is null, the
        // cast to a non-null type throws.
        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
        TimingTracker.recordTimestamp("c")
        val networkConnectivityMonitor = NetworkConnectivityMonitor(connectivityManager)
        TimingTracker.recordTimestamp("d")

        // This is true whenever background detection is off. Otherwise it is true only when the
        // current state is FOREGROUND.
        val isForeground = !applicationStateHandler.backgroundDetectionEnabled ||
            applicationStateHandler.currentState.get() == AppState.FOREGROUND

        // The connection manager must exist before the command factory and session manager, which
        // both take it.
        val connectionManager = ConnectionManager(
            initParams,
            networkConnectivityMonitor,
            connectionHandlerBroadcaster,
            isForeground
        )
        TimingTracker.recordTimestamp("e")
        val eventDispatcher = EventDispatcher()
        TimingTracker.recordTimestamp("f")
        val commandFactory = CommandFactory(connectionManager, eventDispatcher)
        TimingTracker.recordTimestamp("g")
        val sessionManager = SessionManager2(context, connectionManager, eventDispatcher)
        TimingTracker.recordTimestamp("h")
        TimingTracker.recordTimestamp("scm_main_create")
        return SendbirdChatMain(
            initParams.config,
            applicationStateHandler,
            networkConnectivityMonitor,
            connectionHandlerBroadcaster,
            connectionManager,
            eventDispatcher,
            sessionManager,
            commandFactory,
            requestQueueProvider,
            apiClientProvider,
            webSocketClientProvider,
            dbProvider
        ).also {
            TimingTracker.recordTimestamp("scm_main_create_done")
        }.also { TimingTracker.recordTimestamp("i") }
    }

    /**
     * Two factories are equal when all four providers are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SdkComponentFactory) return false
        return webSocketClientProvider == other.webSocketClientProvider &&
            requestQueueProvider == other.requestQueueProvider &&
            apiClientProvider == other.apiClientProvider &&
            dbProvider == other.dbProvider
    }

    // dbProvider is compared in equals but is not part of the hash.
    override fun hashCode(): Int {
        // Leaving dbProvider out still keeps the equals/hashCode contract, since equal factories
        // agree on the three hashed providers.
        var result = webSocketClientProvider.hashCode()
        result = 31 * result + requestQueueProvider.hashCode()
        result = 31 * result + apiClientProvider.hashCode()
        return result
    }
}
