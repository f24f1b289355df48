/*
 * Resting state after a disconnect. connect starts a connection, onConnect begins a
 * ConnectingState that allows reconnect events, and disconnect moves to ClosedByServerState with
 * the given reason before posting the completion handler.
 */
package connection.state

import app.connection.ConnectionContext
import app.connection.LogoutReason
import app.chat.handler.AuthResultCallback
import app.chat.handler.DisconnectCompletionHandler
import sendbird.log.SendbirdLog

/**
 * A state that disconnected by the server or the user.
 *
 */
internal object IdleState : ConnectionState {

    override fun connect(context: ConnectionContext) {
        super.connect(context)
        context.startConnection()
    }

    override fun onConnect(context: ConnectionContext, handler: AuthResultCallback?) {
        super.onConnect(context, handler)
        // Unlike the InitializedState path, allowReconnecting is true, so a login event during
        // this attempt broadcasts reconnect-started.
        context.changeState(ConnectingState(handler = handler, allowReconnecting = true))
    }

    override fun disconnect(
        context: ConnectionContext,
        logoutReason: LogoutReason,
        handler: DisconnectCompletionHandler?
    ) {
        SendbirdLog.logVerbose("[$name] disconnect(reason: $logoutReason, handler: $handler)")
        context.changeState(ClosedByServerState(logoutReason))
        context.postAction(CallbackAction(handler, 2))
    }
}
