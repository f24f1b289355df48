/*
 * Drives the connection state machine for one user. Connect calls, LOGI replies from the event
 * bus, socket closes and failures, and timer expiries are posted onto a single-thread executor and
 * passed to the current ConnectionState. That state calls back through the ConnectionContext
 * methods here to open or close the socket, start timers, notify and change state. The current
 * state lives in an AtomicReference, and a failed-attempt counter sets the reconnect backoff. The
 * socket always opens with the token and host that the last connect call stored.
 */
package app.connection

import app.chat.User
import app.chat.handler.AuthResultCallback
import app.chat.handler.DisconnectCompletionHandler
import app.chat.main.ConnectionContextAgent
import app.chat.main.ConnectionManager
import app.command.LoginBaseCommand
import app.command.LoginSucceededCommand
import app.events2.ActionCallback
import app.events2.EventDispatcher
import app.sdk.DisconnectCallback
import app.sdk.util.ConnectionHandle
import app.sdk.util.NamedThreadFactory
import app.sdk.ConnectionHandlerBroadcaster
import app.session.CurrentUserManager
import com.sendbird.android.exception.SendbirdException
import command.Command
import commands.ConnectingCommand
import commands.InternalDisconnectedCommand
import commands.LogiAuthenticatedCommand
import commands.LogiAuthenticatedSessionCommand
import commands.LogoutCommand
import connection.state.ClosedByServerState
import connection.state.ConnectionState
import connection.state.InitializedState
import connection.state.InternalDisconnectedState
import login.LoginInfo
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog
import websocket.SocketEventListener
import websocket.WebSocketClient
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs the connection state machine (connection.state) for one user: every event (connect,
 * disconnect, a LOGI on the socket, the socket closing or failing, the connect timer) goes to the
 * current state on one thread, [executor]; the states call back through [ConnectionContext].
 * [statCollector] is the chat main's stats collector (StatCollector is not in the build: null).
 */
internal class ConnectionStateManager(
    private val context: ConnectionManager,
    val userId: String,
    private val eventDispatcher: EventDispatcher,
    private val webSocketClient: WebSocketClient,
    private val currentUserManager: CurrentUserManager,
    override val chatMain: ConnectionContextAgent,
    private val statCollector: Any?,
    connectionHandlerBroadcaster: ConnectionHandlerBroadcaster,
) : ConnectionContext, ActionCallback, SocketEventListener {

    /**
     * Starts as InitializedState and is swapped by changeState. It is also read from caller
     * threads, in disconnect and toString.
     */
    val state: AtomicReference<ConnectionState> = AtomicReference(InitializedState)

    /**
     * One thread, so state steps run one at a time in the order they were posted. After destroy
     * shuts it down, postAction runs actions inline.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory("csm-e"))

    /** The id of the current connect call (for the logs). */
    @Volatile
    var connectId: String = ""
        private set

    /**
     * Set by connect and read by openWebSocket, so a reconnect reuses the last token.
     */
    @Volatile
    private var accessToken: String? = null

    @Volatile
    private var wsHost: String? = null

    /**
     * The id the client returned for the socket opened last, or null once it is closed. Close and
     * failure callbacks carrying any other id are ignored.
     */
    @Volatile
    private var webSocketId: String? = null

    /**
     * Set on the executor when a LoginSucceededCommand arrives. notifyConnected does nothing while
     * this is null.
     */
    @Volatile
    private var lastLogin: LoginSucceededCommand? = null

    /**
     * True after the first notifyConnected. It makes openWebSocket send the session key and
     * notifyConnected dispatch the session variant; a server close clears it.
     */
    private var wasLoggedIn = false
    /**
     * Times out the current attempt; each real state change stops it.
     */
    private var connectTimer: ConnectionHandle? = null
    /**
     * The backoff wait before an internal-disconnect retry.
     */
    private var reconnectTimer: ConnectionHandle? = null
    /**
     * Incremented by every LOGI other than a success and by every socket failure. Reset by
     * notifyConnected and by a server close.
     */
    private val failedAttempts = AtomicInteger(0)

    override val appContext: ConnectionManager get() = context

    override val broadcaster = ConnectionStateBroadcaster(connectionHandlerBroadcaster)

    override val errorTracker = ErrorTracker { e -> SendbirdLog.logWithLogTag(LogCategory.CONNECTION, "connection error: $e") }

    /**
     * The getters read through to ConnectionManager and CurrentUserManager on every access.
     */
    override val session: ConnectionSession = object : ConnectionSession {
        override val currentUser: User? get() = context.session
        override val cache: CachedUser = object : CachedUser {
            override val user: User? get() = currentUserManager.cachedUser
        }

        override fun refreshFromCache(): Boolean = currentUserManager.restoreCachedUser()

        override fun onLogin(loginInfo: LoginInfo) {
            currentUserManager.updateUser(loginInfo)
            loginInfo.pushConfig.let {
                SendbirdLog.debug("login config: $it")
            }
        }
    }

    init {
        // Routes the socket's callbacks to onConnectionClosed and onConnectionFailed; destroy
        // unregisters it.
        webSocketClient.setListener(this)
    }

    /**
     * Connects with [accessToken] (the WebSocket goes to [wsHost] when given); [handler] gets the
     * user or the error. The session listeners get the credentials first.
     */
    fun connect(accessToken: String?, wsHost: String?, connectId: String, handler: AuthResultCallback?) {
        SendbirdLog.debug("[$connectId] connect(userId: $userId, wsHost: $wsHost)")
        this.accessToken = accessToken
        this.wsHost = wsHost
        this.connectId = connectId
        // Dispatched on the caller's thread, before the onConnect step is queued.
        eventDispatcher.dispatch(ConnectingCommand(userId, accessToken), needToWait = true)
        executor.execute { state.get().onConnect(this, handler) }
    }

    /** Disconnects (a logout for [reason]); [handler] is told when the state machine is closed. */
    fun disconnect(reason: LogoutReason, handler: DisconnectCallback?) {
        // Runs on the caller's thread, not on the executor.
        state.get().disconnect(this, reason, DisconnectCompletionHandler { handler?.onDisconnected() })
    }

    fun destroy() {
        SendbirdLog.debug("ConnectionStateManager.destroy($userId)")
        webSocketClient.removeListener(this)
        stopTimers()
        webSocketClient.disconnect()
        // shutdown lets already queued steps finish; steps posted later run inline through
        // postAction.
        executor.shutdown()
    }

    override fun changeState(state: ConnectionState) {
        val previous = this.state.getAndSet(state)
        SendbirdLog.logWithLogTag(LogCategory.CONNECTION, "changeState: $previous -> $state")
        // Setting the same instance again keeps its running timer and does not repeat its entry
        // step.
        if (previous === state) return
        // The old attempt's timer is stopped before the entry step, which may start a new one
        // through scheduleReconnect.
        connectTimer?.stop(false)
        connectTimer = null
        state.connect(this)
    }

    override fun postAction(action: () -> Unit) {
        // A destroy (a logout) may shut the executor down between the check and the execute: the
        // action then runs here, as after a shutdown.
        try {
            if (!executor.isShutdown) executor.execute(action) else action()
        } catch (e: java.util.concurrent.RejectedExecutionException) {
            action()
        }
    }

    override fun startConnection() {
        stopTimers()
        webSocketClient.disconnect()
        webSocketId = null
        when (val current = state.get()) {
            is ClosedByServerState -> {
                // A server close ends the login: the next socket opens without a session key and
                // the backoff starts from zero.
                wasLoggedIn = false
                failedAttempts.set(0)
                eventDispatcher.dispatch(LogoutCommand(current.logoutReason))
            }
            is InternalDisconnectedState -> {
                eventDispatcher.dispatch(InternalDisconnectedCommand(null))
                // A disconnect that may reconnect tries again after the backoff while the app
                // lets it (auto-reconnect on, i.e. in the foreground).
                if (current.reconnectBypass != null && context.autoReconnect) {
                    // With bypassBackoff the retry starts at once; otherwise it waits, for example
                    // 6000 ms after two failures with a retry delay of 3.
                    val delay = if (current.reconnectBypass.bypassBackoff) 0L else nextReconnectDelay()
                    reconnectTimer = ConnectionHandle("reconnect", delay, 0L, false, Runnable {
                        // The identity check makes a retry do nothing if the state was left before
                        // the timer fired.
                        postAction { if (state.get() === current) current.onSessionRefreshed(this) }
                    }).also { it.start() }
                }
            }
            else -> {}
        }
    }

    override fun openWebSocket() {
        // Sends the session key only after a successful login and only when the chat main has one;
        // otherwise only the access token is sent.
        val sessionKey = if (wasLoggedIn && chatMain.hasSessionKey()) chatMain.getSessionKey() else null
        webSocketId = webSocketClient.connect(userId, accessToken, sessionKey, wsHost)
    }

    override fun closeWebSocket() {
        webSocketClient.disconnect()
        webSocketId = null
    }

    override fun scheduleReconnect(delayMs: Long) {
        connectTimer?.stop(false)
        // The timeout covers the wait plus CONNECT_TIMEOUT_MS, so a delay of 3000 fires after
        // 13000 ms. It goes to whatever state is current at that moment.
        connectTimer = ConnectionHandle("connect", delayMs + CONNECT_TIMEOUT_MS, 0L, false, Runnable {
            postAction { state.get().onTimeout(this) }
        }).also { it.start() }
    }

    /** No wait before the first try; then the retry delay doubling per failed try, at most 30 s. */
    override fun nextReconnectDelay(): Long {
        val attempts = failedAttempts.get()
        if (attempts == 0) return 0L
        val base = context.stateMachine.retryDelay * 1000L
        // The shift is capped at 5. With a retry delay of 3 s: 1 failure gives 3000 ms, 2 give
        // 6000, 3 give 12000, 4 give 24000, and 5 or more give 48000, cut to 30000.
        return minOf(base shl minOf(attempts - 1, 5), 30_000L)
    }

    override fun notifyConnected() {
        // Without a recorded successful LOGI, the counter is not reset and nothing is dispatched.
        val login = lastLogin ?: return
        failedAttempts.set(0)
        // The first login gets LogiAuthenticatedCommand; later logins of this manager get the
        // session variant.
        val command = if (wasLoggedIn) LogiAuthenticatedSessionCommand(login) else LogiAuthenticatedCommand(login)
        wasLoggedIn = true
        eventDispatcher.dispatch(command, needToWait = true)
    }

    private fun stopTimers() {
        connectTimer?.stop(false)
        connectTimer = null
        reconnectTimer?.stop(false)
        reconnectTimer = null
    }

    // The event bus: LOGI replies go to the current state.
    override fun dispatch(command: Command, notify: () -> Any?) {
        // Only LOGI commands reach the state, and they are handled on the executor. notify runs at
        // once for every command, without waiting for that step.
        if (command is LoginBaseCommand) {
            postAction {
                // Each LOGI other than a success counts as a failed attempt before the state sees
                // it.
                if (command is LoginSucceededCommand) lastLogin = command else failedAttempts.incrementAndGet()
                state.get().onCommand(this, command)
            }
        }
        notify.invoke()
    }

    // The socket.
    override fun onConnected(webSocketId: String) {
        SendbirdLog.debug("socket opened: $webSocketId")
    }

    override fun onMessageReceived(webSocketId: String, payload: String) {}

    override fun onConnectionClosed(webSocketId: String, wasClean: Boolean, e: SendbirdException) {
        postAction {
            // Late events from a socket that was already replaced or closed are dropped.
            if (webSocketId != this.webSocketId) return@postAction
            this.webSocketId = null
            state.get().onClosedUnexpectedly(this)
        }
    }

    override fun onConnectionFailed(webSocketId: String, wasClean: Boolean, e: SendbirdException) {
        postAction {
            if (webSocketId != this.webSocketId) return@postAction
            this.webSocketId = null
            // Counted before the state reacts, so a backoff it asks for already includes this
            // failure. A plain close is not counted.
            failedAttempts.incrementAndGet()
            state.get().onConnectionFailed(this, e)
        }
    }

    override fun toString(): String = "ConnectionStateManager(userId=$userId, state=${state.get()})"

    private companion object {
        /**
         * Added to every connect timer's wait.
         */
        const val CONNECT_TIMEOUT_MS = 10_000L
    }
}
