/*
 * Runs one connection attempt: connect opens the WebSocket and schedules a timer, and login
 * commands or socket and lifecycle events then decide the next state. A success moves to
 * LoggedInState. Failures, timeouts, unexpected closes and backgrounding all go through
 * logoutOrGetUserFromCache, which may restore the user from the session cache. handlers gathers
 * every AuthResultCallback waiting on this attempt, and each state change made here also flushes
 * that list once, with a user, an exception, or both. shouldCallReconnectEvent decides whether
 * reconnect events are broadcast and whether a later InternalDisconnectedState gets a reconnect
 * bypass.
 */
package connection.state

import callback.flushHandlers
import com.sendbird.android.exception.SendbirdConnectionCanceledException
import com.sendbird.android.exception.SendbirdConnectionClosedException
import com.sendbird.android.exception.SendbirdException
import app.command.FailedCommand
import app.command.LoginBaseCommand
import app.command.LoginSucceededCommand
import app.connection.ConnectionContext
import app.connection.LogoutReason
import app.chat.handler.AuthResultCallback
import app.chat.handler.DisconnectCompletionHandler
import sendbird.log.LogCategory
import sendbird.log.SendbirdLog
import reconnect.ReconnectBypass
import util.formatMilliseconds
import util.isRetryableError

/**
 * A state that is actively trying to connect.
 *
 * @param allowReconnecting If `true`, reconnection events are broadcast to the connection handlers.
 */
internal class ConnectingState(
    handler: AuthResultCallback?,
    private val allowReconnecting: Boolean
) : ConnectionState {

    /**
     * Starts false. It is set only while allowReconnecting is true, by a login, network-change or
     * foreground event, and nothing here resets it.
     */
    private var shouldCallReconnectEvent: Boolean = false
    /**
     * Seeded with the constructor handler when it is non-null; onConnect appends later callers, so
     * all of them get the same outcome.
     */
    internal val handlers: MutableList<AuthResultCallback> = arrayListOf<AuthResultCallback>().apply {
        handler?.let { handler ->
            add(handler)
        }
    }

    override fun connect(context: ConnectionContext) {
        super.connect(context)
        // If opening the socket throws, the failure takes the cache/logout path and the early
        // return skips scheduling the timer.
        try {
            context.openWebSocket()
        } catch (e: SendbirdException) {
            logoutOrGetUserFromCache(
                context = context,
                reason = LogoutReason.LOGI_EXCEPTION,
                exception = e,
                stayDisconnected = false
            )
            return
        }
        SendbirdLog.logWithLogTag(
            tag = LogCategory.CONNECTION,
            message = "connect timer start(delay: ${context.nextReconnectDelay().formatMilliseconds()})"
        )
        // Reached only after openWebSocket returned without throwing.
        context.scheduleReconnect(context.nextReconnectDelay())
    }

    override fun onCommand(context: ConnectionContext, command: LoginBaseCommand) {
        super.onCommand(context, command)
        if (command is LoginSucceededCommand) {
            // The state is switched before handlers are flushed and listeners are told, so code
            // they run already sees LoggedInState.
            context.changeState(LoggedInState(command))
            handlers.flushHandlers(
                context = context,
                userContext = command.loginInfo.user,
                exception = null
            )
            context.broadcaster.broadcast { it.onConnected(context) }
            // onReconnectSucceeded follows onConnected, and only when an earlier event marked this
            // attempt as a reconnect.
            if (shouldCallReconnectEvent) {
                context.broadcaster.broadcast { it.onReconnectSucceeded() }
            }
        } else if (command is FailedCommand) {
            // Login commands that are neither LoginSucceededCommand nor FailedCommand change
            // nothing here.
            logoutOrGetUserFromCache(
                context = context,
                reason = LogoutReason.LOGI_EXCEPTION,
                exception = command.exception,
                stayDisconnected = false
            )
        }
    }

    override fun onLoggedIn(context: ConnectionContext) {
        super.onLoggedIn(context)
        // On the InitializedState path allowReconnecting is false, so the first attempt broadcasts
        // no reconnect events.
        if (allowReconnecting) {
            shouldCallReconnectEvent = true
            context.broadcaster.broadcast { it.onReconnectStarted() }
        }
    }

    override fun onConnectionFailed(context: ConnectionContext, e: SendbirdException) {
        super.onConnectionFailed(context, e)
        // Only the message of e survives, inside a new SendbirdConnectionClosedException. The
        // cache/retry decision below therefore judges this new exception, not e.
        logoutOrGetUserFromCache(
            context = context,
            reason = LogoutReason.WEB_SOCKET_NOT_CONNECTED,
            exception = SendbirdConnectionClosedException(
                "onWebSocketFailedUnexpectedly() called when in ConnectingState by '${e.message}'"
            ),
            stayDisconnected = false,
        )
    }

    override fun onClosedUnexpectedly(context: ConnectionContext) {
        super.onClosedUnexpectedly(context)
        logoutOrGetUserFromCache(
            context = context,
            reason = LogoutReason.WEB_SOCKET_NOT_CONNECTED,
            exception = SendbirdConnectionClosedException(
                "onWebSocketClosedUnexpectedly() called when in ConnectingState."
            ),
            stayDisconnected = false,
        )
    }

    override fun onTimeout(context: ConnectionContext) {
        super.onTimeout(context)
        // This exception is recorded here and then again inside logoutOrGetUserFromCache, which
        // records every exception it receives.
        SendbirdException(
            "WebSocket Connection failure [TIMEOUT]",
            800190
        ).let {
            context.errorTracker.record(it)
            logoutOrGetUserFromCache(
                context = context,
                reason = LogoutReason.LOGI_EXCEPTION,
                exception = it,
                stayDisconnected = false,
            )
        }
    }

    override fun onNetworkChanged(context: ConnectionContext, isConnected: Boolean) {
        super.onNetworkChanged(context, isConnected)
        if (allowReconnecting) {
            shouldCallReconnectEvent = true
        }
    }

    override fun onPause(context: ConnectionContext) {
        super.onPause(context)
        // Only the socket is closed: the state stays and pending handlers remain unanswered.
        context.closeWebSocket()
    }

    override fun onEnterBackground(context: ConnectionContext) {
        super.onEnterBackground(context)
        // stayDisconnected true means any resulting InternalDisconnectedState has no reconnect
        // bypass, so a session refresh will not restart the connection by itself.
        logoutOrGetUserFromCache(
            context = context,
            reason = LogoutReason.NORMAL,
            exception = SendbirdConnectionCanceledException(
                "Moved to background when in ConnectingState."
            ),
            stayDisconnected = true,
        )
    }

    override fun onEnterForeground(context: ConnectionContext) {
        super.onEnterForeground(context)
        if (allowReconnecting) {
            shouldCallReconnectEvent = true
        }
    }

    override fun disconnect(
        context: ConnectionContext,
        logoutReason: LogoutReason,
        handler: DisconnectCompletionHandler?
    ) {
        // Unlike the other overrides, this one does not call super.
        SendbirdLog.logVerbose("[$name] disconnect(reason: $logoutReason, handler: $handler)")
        // The new state keeps the logoutReason that was passed.
        context.changeState(ClosedByServerState(logoutReason))
        // Pending connect callers get a cancellation exception and no user.
        handlers.flushHandlers(
            context = context,
            userContext = null,
            exception = SendbirdConnectionCanceledException("disconnect() called when in ConnectingState.")
        )
        if (shouldCallReconnectEvent) {
            context.broadcaster.broadcast { it.onReconnectFailed() }
        }
        // The completion handler is posted last, after the state change, the flush and any
        // reconnect-failed broadcast.
        context.postAction(CallbackAction(handler, 1))
    }

    override fun onConnect(context: ConnectionContext, handler: AuthResultCallback?) {
        super.onConnect(context, handler)
        // Added callers are answered together with the existing ones when this attempt ends.
        handler?.let { handlers.add(handler) }
    }

    /**
     * Tries to restore the user from the cached session.
     * If successful, the state goes to [InternalDisconnectedState] (or [IdleState] on an external disconnect).
     * Otherwise, it goes to [ClosedByServerState], [IdleState] or [InternalDisconnectedState]
     * depending on the error and the session key.
     */
    private fun logoutOrGetUserFromCache(
        context: ConnectionContext,
        reason: LogoutReason,
        exception: SendbirdException,
        stayDisconnected: Boolean
    ) {
        SendbirdLog.debug("logoutOrGetUserFromCache. logoutReason: $reason, exception: $exception, stayDisconnected: $stayDisconnected")
        // The decision below runs in a fixed order. The cache is tried only when the network is up
        // and the error is not retryable, and refreshFromCache is called only if both already
        // hold.
        context.errorTracker.record(exception)
        val networkAvailable = context.appContext.isNetworkConnected()
        val fromCacheAllowed = !exception.isRetryableError()
        // Example: a retryable error with the network up skips the cache, goes to the else branch
        // and ends in ClosedByServerState.
        if (networkAvailable && fromCacheAllowed && context.session.refreshFromCache()) {
            // On a cache hit, handlers get both the cached user and the exception, and they are
            // flushed before the state changes.
            handlers.flushHandlers(
                context = context,
                userContext = context.session.cache.user,
                exception = exception
            )
            context.broadcaster.broadcast { it.onConnected(context) }
            SendbirdLog.debug("logoutOrGetUserFromCache. fetched user from cache")
            context.changeState(
                when (reason) {
                    LogoutReason.EXTERNAL_DISCONNECT -> IdleState
                    else -> InternalDisconnectedState(
                        reconnectBypass = if (stayDisconnected) null else ReconnectBypass(bypassBackoff = false, bypassCheck = true)
                    )
                }
            )
        } else {
            val errorCode = exception.code
            val hasSessionKey = context.chatMain.hasSessionKey()
            SendbirdLog.debug("logoutOrGetUserFromCache. errorCode: $errorCode, hasSessionKey: $hasSessionKey, shouldCallReconnectEvent: $shouldCallReconnectEvent")

            // The checks run in order: retryable error, then no session key (both give
            // ClosedByServerState), then EXTERNAL_DISCONNECT (IdleState), and otherwise
            // InternalDisconnectedState. Example: a non-retryable error with a session key, reason
            // NORMAL and stayDisconnected true ends in InternalDisconnectedState with a null
            // bypass.
            context.changeState(
                if (exception.isRetryableError()) {
                    ClosedByServerState(reason)
                } else if (!hasSessionKey) {
                    ClosedByServerState(reason)
                } else if (reason == LogoutReason.EXTERNAL_DISCONNECT) {
                    IdleState
                } else {
                    InternalDisconnectedState(
                        reconnectBypass = if (!stayDisconnected && shouldCallReconnectEvent) ReconnectBypass(
                            bypassBackoff = false,
                            bypassCheck = true
                        ) else null
                    )
                }
            )
            // In this branch handlers get no user and are flushed after the state change.
            handlers.flushHandlers(
                context = context,
                userContext = null,
                exception = exception
            )
        }
    }

    override fun toString(): String {
        return "$name(handlerSize=${handlers.size},allowReconnecting=$allowReconnecting)"
    }
}
