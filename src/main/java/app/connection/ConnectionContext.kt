package app.connection

import app.chat.User
import app.chat.main.ConnectionContextAgent
import app.chat.main.ConnectionManager
import app.sdk.ConnectionHandlerBroadcaster
import com.sendbird.android.exception.SendbirdException
import connection.state.ConnectionState
import login.LoginInfo

/**
 * What a state of the connection state machine (connection.state) works on: the socket, the
 * reconnect timer, the session and the handlers told about the connection.
 */
internal interface ConnectionContext {
    val appContext: ConnectionManager
    val chatMain: ConnectionContextAgent
    val session: ConnectionSession
    val broadcaster: ConnectionStateBroadcaster
    val errorTracker: ErrorTracker

    /** Leaves the current state for [state] and runs its entry step (`connect`). */
    fun changeState(state: ConnectionState)

    /** Runs [action] after the current state step, off the caller's stack. */
    fun postAction(action: () -> Unit)

    /** Entered a state without a socket (idle, internally disconnected): the current socket and its timers end. */
    fun startConnection()

    /** Opens the WebSocket to the chat server with the session's credentials. */
    @Throws(SendbirdException::class)
    fun openWebSocket()

    fun closeWebSocket()

    /** Starts the timer after which a connect attempt that got no LOGI counts as timed out. */
    fun scheduleReconnect(delayMs: Long)

    /** The delay before the next attempt (the backoff), in milliseconds. */
    fun nextReconnectDelay(): Long

    /** Tells the handlers and the chat main that the connection is up. */
    fun notifyConnected()
}

/** The logged-in user as the connection keeps it, with the cached one for offline use. */
internal interface ConnectionSession {
    val currentUser: User?
    val cache: CachedUser

    /** Takes the cached user as the current one; false when there is none. */
    fun refreshFromCache(): Boolean

    fun onLogin(loginInfo: LoginInfo)
}

internal interface CachedUser {
    val user: User?
}

/** Keeps the connection errors for the stats. */
internal fun interface ErrorTracker {
    fun record(e: SendbirdException)
}

/** Told about the connection's state changes. */
internal interface ConnectionStateHandler {
    fun onConnected(context: ConnectionContext) {}
    fun onReconnectStarted() {}
    fun onReconnectSucceeded() {}
    fun onReconnectFailed() {}
}

/** Hands the state changes to the [ConnectionStateHandler]s among the handlers [handlers] keeps. */
internal class ConnectionStateBroadcaster(private val handlers: ConnectionHandlerBroadcaster) {
    fun broadcast(event: (ConnectionStateHandler) -> Unit) =
        handlers.broadcast { (it as? ConnectionStateHandler)?.let(event) }
}
