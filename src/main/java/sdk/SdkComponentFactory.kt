package sdk

import android.content.Context
import android.net.ConnectivityManager
import api.CommandFactory
import app.sdk.AppStateHolder
import app.sdk.ConnectionHandlerBroadcaster
import app.sdk.NetworkConnectivityMonitor
import app.events2.EventDispatcher
import app.chat.main.AppState
import app.chat.main.ConnectionManager
import app.chat.main.SendbirdChatMain
import params.InitParams
import app.session.CurrentUserManager
import app.sdk.util.TimingTracker

internal class SdkComponentFactory {
    // The providers of the web socket client, request queue, API client and database (test seams
    // of the SDK, defaults from the R8-merged ComposeHelpers) wait in SdkComponentFactory.2.kt;
    // SendbirdChatMain builds the four itself.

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
        // If the service is null, the cast to a non-null type throws.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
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
        val sessionManager = CurrentUserManager(context, connectionManager, eventDispatcher)
        TimingTracker.recordTimestamp("h")
        TimingTracker.recordTimestamp("scm_main_create")
        return SendbirdChatMain(
            initParams.appId,
            applicationStateHandler,
            networkConnectivityMonitor,
            connectionHandlerBroadcaster,
            connectionManager,
            eventDispatcher,
            sessionManager,
            commandFactory
        ).also {
            TimingTracker.recordTimestamp("scm_main_create_done")
        }.also { TimingTracker.recordTimestamp("i") }
    }

    /**
     * Every factory builds the same components (the providers that told them apart wait in
     * SdkComponentFactory.2.kt), so any two are equal: a re-init with the same settings keeps its
     * chat main.
     */
    override fun equals(other: Any?): Boolean = other is SdkComponentFactory

    override fun hashCode(): Int = SdkComponentFactory::class.hashCode()
}
