package app.chat.main

import android.content.Context
import android.util.Log
import api.CommandFactory
import app.callbacks.ChannelManager
import app.chat.handler.AuthResultCallback
import command.Command
import commands.AuthenticatedByApiCommand
import commands.AuthenticatedCommand
import commands.ConnectCommand
import commands.ConnectingCommand
import commands.DisconnectedCommand
import commands.InternalDisconnectedCommand
import commands.LogiAuthenticatedCommand
import commands.LogiAuthenticatedSessionCommand
import commands.LogoutCommand
import commands.NoOpCommand
import commands.SendbirdErrorEvent
import commands.UserCredentials
import app.connection.ConnectionStateManager
import app.connection.LogoutReason
import connection.state.ClosedByServerState
import connection.state.ConnectingState
import connection.state.ReconnectingState
import connection.state.IdleState
import connection.state.InitializedState
import connection.state.InternalDisconnectedState
import connection.state.LoggedInState
import app.handlers.CachePolicy
import app.handlers.ChannelCacheManager
import app.handlers.ChatDatabaseHelper
import app.handlers.PendingChannelEntry
import app.callbacks.SqliteChannelDao
import app.filemessage.MessageDaoImpl
import app.filemessage.MessageSender
import app.cache.ClearOrder
import app.channel.GroupChannel
import app.message.MessageStatus
import app.sdk.LatchedTarget
import app.tasks.LocalPreferences
import sendbird.log.LogCategory
import app.sdk.ConnectionState
import app.sdk.DisconnectCallback
import app.events2.ActionCallback
import app.events2.EventDispatcher
import app.executors.CancelableExecutors
import sendbird.log.SendbirdLog
import app.queue.RequestQueue
import app.queue.RequestQueueImpl
import app.sdk.util.ConnectionCoordinator
import app.sdk.util.NamedThreadFactory
import app.sdk.util.TimingTracker
import app.sdk.AppStateHolder
import app.sdk.AppStateListener
import app.sdk.ConnectionHandlerBroadcaster
import app.sdk.ConnectionListener
import app.sdk.NetworkConnectivityMonitor
import app.session.SessionManagerImpl
import app.session.CurrentUserManager
import app.socket.ApiClient
import app.socket.SocketCommandHandler
import app.chat.User
import websocket.WebSocketClient
import app.channel.ChannelType
import com.google.gson.JsonObject
import login.LoginInfo
import login.LoginRequest
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Connection and session entry point. Session-key queries go to SessionManagerImpl, and the class
 * reacts to logout, disconnect and authentication events.
 */
internal class SendbirdChatMain(
    appId: String,
    private val applicationStateHandler: AppStateHolder,
    private val networkReceiver: NetworkConnectivityMonitor,
    val connectionHandlerBroadcaster: ConnectionHandlerBroadcaster,
    private val context: ConnectionManager,
    val eventDispatcher: EventDispatcher,
    val currentUserManager: CurrentUserManager,
    commandFactory: CommandFactory,
) : ConnectionListener, ActionCallback, ConnectionContextAgent, AppStateListener {

    var connectionStateManager: ConnectionStateManager? = null
    private val sessionManager: SessionManagerImpl = SessionManagerImpl(context)
    private val channelManagerLazy: Lazy<ChannelManager> = lazy { ChannelManager(context) }

    private val apiClientLazy: Lazy<ApiClient> = lazy { ApiClient(context, appId) }
    private val commandProcessorLazy: Lazy<SocketCommandHandler> = lazy {
        SocketCommandHandler(context, apiClientLazy.value, webSocketClientLazy.value, eventDispatcher, commandFactory)
    }
    private val webSocketClientLazy: Lazy<WebSocketClient> = lazy { WebSocketClient(context) }
    private val requestQueueLazy: Lazy<RequestQueueImpl> = lazy { RequestQueueImpl(context, commandProcessorLazy.value, this) }
    /**
     * A single thread, so the local caching setup tasks run one at a time.
     */
    private val dbExecutor: ExecutorService = Executors.newSingleThreadExecutor(
        NamedThreadFactory("scm-dbt")
    )
    val connectionCoordinator: ConnectionCoordinator = CancelableExecutors.newSingleThread("scm-ce")
    private val connectExecutor: ExecutorService = Executors.newSingleThreadExecutor(
        NamedThreadFactory("scm-ce")
    )

    init {
        TimingTracker.recordTimestamp("scm0")
        // The agent is set before anything can dispatch to the session manager.
        sessionManager.agent = this
        TimingTracker.recordTimestamp("scm1")
        applicationStateHandler.listeners.subscribe(this)
        TimingTracker.recordTimestamp("scm2")
        // The request queue is attached to the context before any listener registration.
        context.requestQueue = requestQueue()
        TimingTracker.recordTimestamp("scm3")
        TimingTracker.recordTimestamp("scm4")
        // The subscription is made before start, so the first network notification reaches this
        // object.
        networkReceiver.log(true, "scm", this)
        TimingTracker.recordTimestamp("scm5")
        networkReceiver.registerNetworkCallback(context.initParams.context)
        TimingTracker.recordTimestamp("scm6")
        // Pushes an initial network state right after monitoring starts.
        networkReceiver.updateNetworkState(null)
        TimingTracker.recordTimestamp("scm7")
        eventDispatcher.addListener(requestQueueLazy.value)
        eventDispatcher.addListener(sessionManager)
        eventDispatcher.addListener(currentUserManager)
        eventDispatcher.addListener(this)
        // The channel manager keeps the channels and tells the app's handlers and the collections
        // of received events.
        eventDispatcher.addListener(channelManager())
        // The session manager also receives these five command types directly.
        eventDispatcher.setOrder(listOf(sessionManager), ConnectingCommand::class.java)
        eventDispatcher.setOrder(listOf(sessionManager), UserCredentials::class.java)
        eventDispatcher.setOrder(listOf(sessionManager), LogiAuthenticatedCommand::class.java)
        eventDispatcher.setOrder(listOf(sessionManager), AuthenticatedByApiCommand::class.java)
        eventDispatcher.setOrder(listOf(sessionManager), LogiAuthenticatedSessionCommand::class.java)
        TimingTracker.recordTimestamp("scm8")
    }

    override fun getSessionKey(): String {
        return sessionManager.sessionKey ?: ""
    }

    override fun hasSessionKey(): Boolean {
        return sessionManager.hasSession
    }

    override fun hasSavedSessionKey(): Boolean {
        return sessionManager.hasStoredSession
    }

    /** Refreshes the session key after the error [code] (see SessionManagerImpl.refreshSession). */
    fun refreshSessionKey(code: Int): Future<*>? {
        return sessionManager.refreshSession(code)
    }

    override fun dispatch(command: Command, completionHandler: () -> Any?) {
        SendbirdLog.debugFormat("onEvent() called with: command = [$command]")

        when (command) {
            is LogoutCommand -> {
                handleLogout()
            }
            is InternalDisconnectedCommand, NoOpCommand -> {
                SendbirdLog.debug("handleDisconnect : ${connectionStateManager?.connectId}")
                stopLocalCachingJobs(CachePolicy.NONE)
            }
            is SendbirdErrorEvent -> {
            }
            is AuthenticatedCommand -> {
                // Only a session-refresh authentication restarts the caching jobs. Re-entering
                // the open channels and retrying the pending push registration wait in
                // SendbirdChatMain.2.kt (left-out).
                if (command is LogiAuthenticatedSessionCommand) {
                    startLocalCachingJobs(null, "Re-" + System.nanoTime())
                }
            }
            is ConnectCommand -> {
            }
            is DisconnectedCommand -> {
            }
        }
        // The completion handler runs after every command, including the ones with no handling
        // here.
        completionHandler.invoke()
    }

    // The device's network and the app's state reach the connection's state machine.
    override fun onNetworkConnected() {
        connectionStateManager?.let { csm -> csm.postAction { csm.state.get().onNetworkChanged(csm, true) } }
    }

    override fun onNetworkDisconnected() {
        connectionStateManager?.let { csm -> csm.postAction { csm.state.get().onNetworkDisconnected(csm) } }
    }

    override fun onEnterForeground() {
        context.autoReconnect = true
        connectionStateManager?.let { csm -> csm.postAction { csm.state.get().onEnterForeground(csm) } }
    }

    override fun onEnterBackground() {
        context.autoReconnect = false
        connectionStateManager?.let { csm -> csm.postAction { csm.state.get().onEnterBackground(csm) } }
    }

    fun createConnectionStateManager(connectId: String): ConnectionStateManager {
        val stateManager = ConnectionStateManager(
            context,
            connectId,
            eventDispatcher,
            webSocketClientLazy.value,
            currentUserManager,
            this,
            null,
            connectionHandlerBroadcaster
        )
        val requestSender = requestQueue()
        val requestLogger = RequestLogger(stateManager)
        (requestSender as RequestQueueImpl).connectionStateProvider = requestLogger
        // destroyConnectionStateManager removes this listener again.
        eventDispatcher.addListener(stateManager)
        return stateManager
    }

    fun deAuthenticateBlocking(reasonCode: LogoutReason) {
        SendbirdLog.debug(
            ">> deAuthenticateBlocking(), reason: $reasonCode, hasSessionKey=${hasSessionKey()} hasSavedSessionKey=${hasSavedSessionKey()}, currentUser=${context.currentUser == null}"
        )
        // Nothing is dispatched when there is no session key, no saved key and no current user.
        if (!hasSessionKey() && !hasSavedSessionKey() && context.currentUser == null) {
            return
        }
        eventDispatcher.dispatch(LogoutCommand(reasonCode))
    }

    fun destroy(clearCache: CachePolicy) {
        // The broadcasters are cleared first, so no user handler receives callbacks during
        // teardown.
        connectionHandlerBroadcaster.clear()
        currentUserManager.userEventBroadcaster.clear()

        SendbirdLog.debugFormat("SendbirdChatMain destroy called")
        stopLocalCachingJobs(clearCache)
        destroyConnectionStateManager()

        val channelManager = channelManager()
        // The list is copied and cleared under its lock, then each collection is disposed.
        synchronized(channelManager.collections) {
            val collections = channelManager.collections.toList()
            channelManager.collections.clear()
            for (collection in collections) {
                collection.dispose(true)
            }
        }
        channelManager.executor.shutdownNow()
        dbExecutor.shutdown()
        val dataSource = channelManager.dataSource()
        dataSource.stopChannelSync()
        dataSource.stopMessageSync()
        // (Stopping the stats' executors waits with the stats, not in the build.)
        closeDatabase()

        commandProcessorLazy.value.cancelAll()

        eventDispatcher.removeListener(this)
        applicationStateHandler.listeners.unsubscribe(this)
        networkReceiver.log(false, "scm", this)
        try {
            // The monitor's callback leaves the system too, else every init leaves one behind.
            // Unregistering a callback that was never registered throws, so a failure is logged.
            networkReceiver.connectivityManager.unregisterNetworkCallback(networkReceiver.networkCallbackLazy.value)
        } catch (e: Exception) {
            SendbirdLog.debug("unregisterNetworkCallback fails: ${e.message}")
        }
    }

    fun destroyConnectionStateManager() {
        SendbirdLog.debug("destroy CSM: $connectionStateManager")
        connectionStateManager?.let { handler ->
            eventDispatcher.removeListener(handler)
            handler.destroy()
        }
        connectionStateManager = null
    }

    fun disconnect(reason: LogoutReason, handler: DisconnectCallback?) {
        // Pending connection tasks are cancelled before the logout is run.
        connectionCoordinator.cancelAll(true)

        val stateManager = connectionStateManager
        SendbirdLog.debugFormat(
            "Disconnect - connectionStateManager exists:" + (stateManager != null)
        )

        if (stateManager != null) {
            // Runs the logout on the connection state manager's executor and waits for it.
            val command = Callable { stateManager.disconnect(reason, handler) }
            // The logout runs on the state manager's executor and this call waits for it. With no
            // manager, the logout is dispatched directly and the handler is notified here.
            com.bumptech.glide.f_2.submitOrNull(stateManager.executor, command)?.get()
        } else {
            deAuthenticateBlocking(reason)
            handler?.onDisconnected()
        }
    }

    fun channelManager(): ChannelManager {
        return channelManagerLazy.value as ChannelManager
    }

    fun getConnectionState(): ConnectionState {
        // With no state manager the state is CLOSED, and reconnecting counts as CONNECTING.
        val state = connectionStateManager?.state?.get()
        return when (state) {
            is LoggedInState -> ConnectionState.OPEN
            is ReconnectingState, is ConnectingState -> ConnectionState.CONNECTING
            is InitializedState,
            is InternalDisconnectedState,
            is IdleState,
            is ClosedByServerState,
            null -> ConnectionState.CLOSED
            else -> ConnectionState.CLOSED
        }
    }

    fun getContext(): ConnectionManager {
        return context
    }

    fun requestQueue(): RequestQueue {
        return requestQueueLazy.value
    }

    fun apiClient(): ApiClient = apiClientLazy.value

    fun handleLogout() {
        SendbirdLog.debug("handleLogout()")
        // The session key becomes an empty string rather than null.
        context.sessionKey = ""
        context.currentUser = null
        if (connectionStateManager != null) {
            destroyConnectionStateManager()
        }

        stopLocalCachingJobs(CachePolicy.DB_AND_MEMORY)
        // The changelog base timestamp the stop kept goes too.
        LocalPreferences.store.edit().clear().apply()
    }

    /** The REST login of [userId] with [accessToken]: the login's answer (a failure is thrown). */
    fun requestLogin(userId: String, accessToken: String?): LoginInfo {
        // A null or empty token counts as no access token.
        val noAccessToken = accessToken == null || accessToken.length == 0
        val appId = context.initParams.appId
        val channelTypes = listOf(ChannelType.FEED)
        val useLocalCaching = context.useLocalCaching()
        // The request details (d_2.m, obfuscated) are not in the tree.
        val request = LoginRequest(
            userId,
            appId,
            accessToken,
            noAccessToken,
            channelTypes,
            useLocalCaching,
            null
        )

        val requestQueue = requestQueue() as RequestQueueImpl
        // A failed response throws its exception to the caller instead of returning.
        return when (val res = requestQueue.send(request)) {
            is ResponseSuccess -> {
                val json: JsonObject = res.value!!.deepCopy()
                LoginInfo(context, json)
            }
            is ResponseFailure -> {
                throw res.exception
            }
        }
    }

    /**
     * Authenticates [userId] over REST (without the WebSocket: the feed-only login); [callback]
     * gets the user or the error after the local cache is set up.
     */
    fun authenticate(callback: AuthResultCallback?, userId: String, accessToken: String?, apiHost: String?) {
        var currentUser: User? = null

        val result: Pair<User?, SendbirdException?> = try {
            // Credentials are dispatched before the login request and waited for, so the session
            // listeners hold them while the request runs.
            eventDispatcher.dispatch(
                UserCredentials(userId, accessToken),
                needToWait = true,
                withOrder = true
            )

            val loginInfo = requestLogin(userId, accessToken)
            currentUserManager.updateUser(loginInfo)

            val authenticatedCommand = AuthenticatedByApiCommand(
                loginInfo.key,
                loginInfo.services,
                loginInfo
            )
            eventDispatcher.dispatch(authenticatedCommand, needToWait = true, withOrder = true)

            Pair(loginInfo.user, null)
        } catch (e: SendbirdException) {
            val useLocalCaching = context.useLocalCaching()

            eventDispatcher.dispatch(SendbirdErrorEvent(e))

            // Without a session key the user is logged out. With a key, local caching, a cached
            // user and an error that is not a Logi exception, the cached user is reported together
            // with the error. A Logi exception logs out. Any other case keeps the session and
            // reports a null user.
            if (!hasSessionKey()) {
                eventDispatcher.dispatch(LogoutCommand(LogoutReason.NORMAL))
            } else if (useLocalCaching && !isLogiException(e) && currentUserManager.canUseCachedUser()) {
                currentUser = context.currentUser
            } else if (isLogiException(e)) {
                eventDispatcher.dispatch(LogoutCommand(LogoutReason.LOGI_EXCEPTION))
            }

            SendbirdLog.debug("++ report authenticate failed with current user, user=$currentUser, e=$e")
            Pair(currentUser, e)
        } catch (t: Throwable) {
            SendbirdLog.debug("++ report authenticate failed: $t")

            // Non-Sendbird throwables are wrapped with code 0.
            val e = SendbirdException(0, t)

            eventDispatcher.dispatch(SendbirdErrorEvent(e))

            if (!hasSessionKey()) {
                eventDispatcher.dispatch(LogoutCommand(LogoutReason.NORMAL))
            }
            Pair(null, e)
        }
        // This runs after both success and failure. The "a-" plus nanoTime id labels the log lines
        // of this attempt. (ConnectionCallback kind 0, which handed the result on, is the callback
        // itself here.)
        setupLocalCachingDataAndNotify(
            result.first,
            apiHost,
            result.second,
            "a-" + System.nanoTime(),
            callback
        )
    }

    /**
     * Whether [e] is the service's answer to a login with bad credentials (ComposeHelpers'
     * isLogiException, written in place): the user deactivated or not found, the token invalid,
     * expired or revoked.
     */
    private fun isLogiException(e: SendbirdException): Boolean = e.code in 400300..400399

    fun setupLocalCachingDataAndNotify(
        result: User?,
        apiHost: String?,
        e: SendbirdException?,
        connectId: String,
        callback: AuthResultCallback?
    ) {
        SendbirdLog.debugFormat(
            "[$connectId] >> setupLocalCachingDataAndNotify(). useLocalCaching: %s, e: %s",
            context.useLocalCaching(),
            Log.getStackTraceString(e)
        )
        // The API host is stored only when authentication yielded a user and a host was given.
        if (result != null && apiHost != null) {
            apiHostPreferences(context.initParams.context).edit().putString("KEY_CURRENT_API_HOST", apiHost).apply()
        }

        // Without local caching, the callback runs at once on the calling thread.
        if (!context.useLocalCaching()) {
            callback?.onResult(result, e)
            return
        }

        // On the DB thread: the caching jobs start (only loading the cache after an error), then
        // the caller gets the result.
        val task = Runnable {
            startLocalCachingJobs(e, connectId)
            callback?.onResult(result, e)
        }
        // If the task is not submitted to the single DB thread (null), the callback is invoked
        // directly so the caller still gets a result.
        if (com.bumptech.glide.f_2.submitOrNull(dbExecutor, task) == null && callback != null) {
            callback.onResult(result, e)
        }
    }

    /**
     * Opens the local cache DB (sendbird_master.db) and puts its DAOs into the channel manager's
     * cache entry; if it is already open only [handler]'s latch is counted down.
     */
    fun openDatabase(context: Context, handler: LatchedTarget) {
        val database = channelManager().database as PendingChannelEntry
        // Locking the database object makes concurrent open calls create the helper at most once.
        synchronized(database) {
            SendbirdLog.log(LogCategory.DB, ">> DB::open(), isOpened: ${database.hasChanged}")
            if (!database.hasChanged) {
                val databaseHelper = ChatDatabaseHelper(context, handler)
                // The writable database is obtained first, which lets SQLiteOpenHelper run its
                // create and upgrade steps before the reads.
                val writableDb = databaseHelper.writableDatabase
                val readableDb = databaseHelper.readableDatabase
                database.filter = SqliteChannelDao(writableDb, readableDb)
                database.dao = MessageDaoImpl(writableDb, readableDb)
                database.channelState = databaseHelper
                // Marked open only after both DAOs and the helper are assigned.
                database.hasChanged = true
            }
            handler.latch.countDown()
        }
    }

    /** Closes the local cache DB (the same lock as [openDatabase]); a later open opens it again. */
    fun closeDatabase() {
        val database = channelManager().database as PendingChannelEntry
        synchronized(database) {
            SendbirdLog.log(LogCategory.DB, ">> DB::close()")
            database.channelState?.close()
            database.hasChanged = false
        }
    }

    fun startLocalCachingJobs(e: SendbirdException?, connectId: String) {
        SendbirdLog.debug(
            "[$connectId] startLocalCachingJobs(), exception: $e, useLocalCache: ${context.useLocalCaching()}, isLoggedOut: ${context.isLoggedOut()}"
        )
        // Nothing runs when local caching is off or the user is logged out.
        if (!context.useLocalCaching() || context.isLoggedOut()) return
        val channelManager = channelManager()
        val dataSource = channelManager.dataSource()
        // Loading from the DB happens only while isLoaded is false; clearing the memory cache
        // resets the flag, so the next start reloads. The DB's pending messages (those registered
        // for auto-resend) are queued into the auto-resender before the flag is set.
        if (!channelManager.isLoaded.get()) {
            SendbirdLog.debugFormat("[$connectId] loading from db")
            dataSource.loadAll()
            (channelManager.messageManager() as MessageSender).autoResender?.addAll(dataSource.getPendingMessages())
            channelManager.isLoaded.set(true)
            reduceDbSizeIfExceedsMaxSize(dataSource)
        }
        // The syncs start only when there is no error: after a failed connect only the cached
        // data is loaded.
        if (e == null) {
            dataSource.startSync()
            val resender = (channelManager.messageManager() as MessageSender).autoResender
            SendbirdLog.debugFormat("startAutoResender() called. auto resender exists: ${resender != null}")
            if (resender != null) {
                synchronized(resender) {
                    SendbirdLog.debug("auto-resender: onConnected")
                    resender.connected.set(true)
                    resender.resendPending()
                }
            }
        }
    }

    /** Deletes the sent messages of the least relevant channels until the DB file fits the cache's size limit. */
    private fun reduceDbSizeIfExceedsMaxSize(dataSource: ChannelCacheManager) = synchronized(dataSource) {
        val dbFile = context.initParams.context.getDatabasePath("sendbird_master.db")
        var dbSize = dbFile.length()
        SendbirdLog.debug("reduceDbSizeIfExceedsMaxSize. dbSize: $dbSize, maxDbSizeB: ${dataSource.maxDbSizeB}, emptying: ${dataSource.emptying.get()}")
        // The emptying flag keeps a second pass from starting while one is running.
        if (dataSource.emptying.get() || dbSize <= dataSource.maxDbSizeB) return
        dataSource.emptying.set(true)
        val config = context.initParams.localCacheConfig
        try {
            // Least recently opened in a message collection first, or the app's own order.
            val comparator = config.customClearOrderComparator?.takeIf { config.clearOrder == ClearOrder.CUSTOM }
                ?: compareBy<GroupChannel> { it._messageCollectionLastAccessedAt }
            val dao = dataSource.messageDao
            val channelsToDelete = dataSource.getCachedGroupChannels()
                .filter { (dao?.count(it.url, MessageStatus.SUCCEEDED) ?: 0) > 0 }
                .sortedWith(comparator)
                .toMutableList()
            // One channel at a time, until the size is under the limit. The file doesn't shrink
            // on delete, so the deleted rows' size is subtracted as an estimate.
            while (dbSize > dataSource.maxDbSizeB && channelsToDelete.isNotEmpty()) {
                val target = channelsToDelete.removeAt(0)
                val deletedSize = dataSource.deleteMessages(listOf(target.url), MessageStatus.SUCCEEDED)
                dbSize = (dbSize - deletedSize).coerceAtLeast(0L)
                SendbirdLog.debug("dbSize after deleting channel ${target.url}: $dbSize")
            }
        } finally {
            dataSource.emptying.set(false)
        }
    }

    fun stopLocalCachingJobs(clearCache: CachePolicy) {
        SendbirdLog.debug("stopLocalCachingJobs(), clearCache: $clearCache")
        val channelManager = channelManager()
        // The resender is marked disconnected and its runs are cancelled under every policy,
        // NONE included.
        val resender = (channelManager.messageManager() as MessageSender).autoResender
        if (resender != null) {
            synchronized(resender) {
                SendbirdLog.debug("auto-resender: onDisconnected")
                resender.connected.set(false)
                resender.futures.forEach { it.cancel(true) }
                resender.futures.clear()
            }
        }
        // MEMORY_ONLY or DB_AND_MEMORY: the next startLocalCachingJobs reloads from the DB.
        if (clearCache == CachePolicy.MEMORY_ONLY || clearCache == CachePolicy.DB_AND_MEMORY) {
            channelManager.dataSource().clearMemoryCache()
            channelManager.isLoaded.set(false)
        }
        if (clearCache == CachePolicy.DB_ONLY || clearCache == CachePolicy.DB_AND_MEMORY) {
            val dataSource = channelManager.dataSource()
            dataSource.stopChannelSync()
            dataSource.stopMessageSync()
            // The messages still waiting in the resender are deleted from the cache with it.
            if (resender != null) {
                synchronized(resender) {
                    SendbirdLog.debug("auto-resender: clearAll")
                    dataSource.deletePendingMessages(resender.queue.toList())
                    resender.clear()
                }
            }
            SendbirdLog.debugFormat("clearing db caches.")
            dataSource.clearDb()
            clearLocalCachePreferences(context.initParams.context)
        }
    }

    companion object {
        /** Empties the local cache preferences (sync tokens and flags), keeping the changelog base timestamp. */
        fun clearLocalCachePreferences(context: Context) {
            LocalPreferences.init(context)
            val changelogBaseTs = LocalPreferences.getChangelogBaseTs()
            val editor = LocalPreferences.store.edit().clear()
            if (changelogBaseTs != null) editor.putLong("KEY_CHANGELOG_BASE_TS", changelogBaseTs)
            editor.commit()
        }

        /** Where the API host the service gave at login is kept (KEY_CURRENT_API_HOST). */
        fun apiHostPreferences(context: Context) =
            context.getSharedPreferences("com.sendbird.sdk.api_host", Context.MODE_PRIVATE)
    }
}
