/*
 * Holds an established session built from the stored LoginSucceededCommand. Socket failures and
 * unexpected closes drop to InternalDisconnectedState with both bypass flags set, so a session
 * refresh reconnects skipping the backoff. A repeated login event keeps the backoff, and session
 * errors, backgrounding or network loss set no bypass, so those wait for another event. connect
 * applies the stored login info again and notifies connected, while onConnect answers the caller
 * at once with the current user.
 */
package connection.state

import com.sendbird.android.exception.SendbirdException
import app.command.LoginSucceededCommand
import app.connection.ConnectionContext
import app.connection.LogoutReason
import app.chat.handler.AuthResultCallback
import app.chat.handler.DisconnectCompletionHandler
import sendbird.log.SendbirdLog
import reconnect.ReconnectBypass

/** A state with an established, logged-in connection. */
internal class LoggedInState(private val logiEventCommand: LoginSucceededCommand) : ConnectionState {

    override fun onConnectionFailed(context: ConnectionContext, e: SendbirdException) {
        super.onConnectionFailed(context, e)
        context.changeState(
            InternalDisconnectedState(
                reconnectBypass = ReconnectBypass(bypassBackoff = true, bypassCheck = true)
            )
        )
    }

    override fun onSessionError(context: ConnectionContext, e: SendbirdException) {
        super.onSessionError(context, e)
        // No bypass is given; e is kept only as cause for toString.
        context.changeState(InternalDisconnectedState(cause = e))
    }

    override fun disconnect(
        context: ConnectionContext,
        logoutReason: LogoutReason,
        handler: DisconnectCompletionHandler?
    ) {
        SendbirdLog.logVerbose("[$name] disconnect(reason: $logoutReason, handler: $handler)")
        context.changeState(ClosedByServerState(logoutReason))
        // No connect handlers are pending in this state, so only the completion handler is posted.
        context.postAction(CallbackAction(handler, 0))
    }

    override fun onEnterBackground(context: ConnectionContext) {
        super.onEnterBackground(context)
        context.changeState(InternalDisconnectedState())
    }

    override fun onLoggedIn(context: ConnectionContext) {
        super.onLoggedIn(context)
        context.changeState(
            InternalDisconnectedState(
                reconnectBypass = ReconnectBypass(bypassBackoff = false, bypassCheck = true)
            )
        )
    }

    override fun onNetworkDisconnected(context: ConnectionContext) {
        super.onNetworkDisconnected(context)
        context.changeState(InternalDisconnectedState())
    }

    override fun onClosedUnexpectedly(context: ConnectionContext) {
        super.onClosedUnexpectedly(context)
        context.changeState(
            InternalDisconnectedState(
                reconnectBypass = ReconnectBypass(bypassBackoff = true, bypassCheck = true)
            )
        )
    }

    override fun onConnect(context: ConnectionContext, handler: AuthResultCallback?) {
        super.onConnect(context, handler)
        // already connected: answer the handler with the current user
        context.postAction { handler?.onResult(context.session.currentUser, null) }
    }

    override fun onEnterForeground(context: ConnectionContext) {
        super.onEnterForeground(context)
        // Foreground re-notifies connected without changing state or touching the socket.
        context.notifyConnected()
    }

    override fun connect(context: ConnectionContext) {
        super.connect(context)
        // The stored login info is applied to the session before listeners are notified.
        context.session.onLogin(logiEventCommand.loginInfo)
        context.notifyConnected()
    }

    override fun toString(): String {
        val userId = logiEventCommand.loginInfo.user.userId
        return "$name(userId=$userId)"
    }
}
