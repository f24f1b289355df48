/*
 * Starting state. onConnect begins a ConnectingState with allowReconnecting false, so the first
 * attempt broadcasts no reconnect events, and disconnect only posts the completion handler.
 */
package connection.state

import app.connection.ConnectionContext
import app.connection.LogoutReason
import app.chat.handler.AuthResultCallback
import app.chat.handler.DisconnectCompletionHandler
import sendbird.log.SendbirdLog

/**
 * A state where `connect()` is never called.
 */
internal object InitializedState : ConnectionState {

    override fun onConnect(context: ConnectionContext, handler: AuthResultCallback?) {
        super.onConnect(context, handler)
        context.changeState(ConnectingState(handler, false))
    }

    override fun disconnect(
        context: ConnectionContext,
        logoutReason: LogoutReason,
        handler: DisconnectCompletionHandler?
    ) {
        // logoutReason is not used, and the state does not change on disconnect here.
        SendbirdLog.logVerbose("[$name] disconnect(handler: $handler)")
        context.postAction(CallbackAction(handler, 3))
    }

    override fun toString(): String {
        return "InitializedState"
    }
}
