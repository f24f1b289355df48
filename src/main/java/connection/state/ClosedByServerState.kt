package connection.state

import app.chat.handler.AuthResultCallback
import app.chat.handler.DisconnectCompletionHandler
import app.connection.ConnectionContext
import app.connection.LogoutReason
import sendbird.log.SendbirdLog

/**
 * A state where the connection is closed for good (logged out by the user or refused by the
 * server, [logoutReason] says which): no reconnect until the app connects again.
 */
internal class ClosedByServerState(val logoutReason: LogoutReason) : ConnectionState {

    override fun connect(context: ConnectionContext) {
        super.connect(context)
        context.startConnection()
    }

    override fun onConnect(context: ConnectionContext, handler: AuthResultCallback?) {
        super.onConnect(context, handler)
        context.changeState(ConnectingState(handler, false))
    }

    override fun disconnect(context: ConnectionContext, logoutReason: LogoutReason, handler: DisconnectCompletionHandler?) {
        SendbirdLog.logVerbose("[$name] disconnect(reason: $logoutReason, handler: $handler)")
        context.postAction(CallbackAction(handler, 5))
    }

    override fun toString(): String = "$name(logoutReason=$logoutReason)"
}
