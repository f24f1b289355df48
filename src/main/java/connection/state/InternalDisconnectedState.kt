/*
 * Holds a disconnect the caller did not request and decides when to move to ReconnectingState.
 * Login and foreground events reconnect at once with the backoff kept. Regaining the network
 * reconnects when the app context allows it. A session refresh reconnects only if a
 * reconnectBypass was given, copying its two flags. onConnect from a caller starts a
 * ConnectingState with reconnect events allowed, and disconnect closes with the given reason.
 * cause is used only in toString.
 */
package connection.state

import com.sendbird.android.exception.SendbirdException
import app.connection.ConnectionContext
import app.connection.LogoutReason
import app.chat.handler.AuthResultCallback
import app.chat.handler.DisconnectCompletionHandler
import sendbird.log.SendbirdLog
import reconnect.ReconnectBypass

/** A state that disconnected by internal reasons. */
internal class InternalDisconnectedState(
    val reconnectBypass: ReconnectBypass? = null,
    private val cause: SendbirdException? = null
) : ConnectionState {

    override fun connect(context: ConnectionContext) {
        super.connect(context)
        context.startConnection()
    }

    override fun onLoggedIn(context: ConnectionContext) {
        super.onLoggedIn(context)
        context.changeState(
            ReconnectingState(
                bypassBackoff = false,
                bypassCheck = true
            )
        )
    }

    override fun onNetworkChanged(context: ConnectionContext, isConnected: Boolean) {
        super.onNetworkChanged(context, isConnected)
        // Losing the network (isConnected false), or canReconnect being false, leaves the state
        // unchanged.
        if (isConnected && context.appContext.canReconnect) {
            // reconnect right away, skipping the backoff
            context.changeState(
                ReconnectingState(
                    bypassBackoff = true,
                    bypassCheck = true,
                )
            )
        }
    }

    override fun onSessionRefreshed(context: ConnectionContext) {
        super.onSessionRefreshed(context)
        // With a null bypass the refresh is ignored. For example, the states created by
        // LoggedInState for backgrounding or network loss wait for another event.
        reconnectBypass?.let {
            context.changeState(
                ReconnectingState(
                    bypassBackoff = it.bypassBackoff,
                    bypassCheck = it.bypassCheck
                )
            )
        }
    }

    override fun onConnect(context: ConnectionContext, handler: AuthResultCallback?) {
        super.onConnect(context, handler)
        context.changeState(ConnectingState(handler, true))
    }

    override fun disconnect(
        context: ConnectionContext,
        logoutReason: LogoutReason,
        handler: DisconnectCompletionHandler?
    ) {
        SendbirdLog.logVerbose("[$name] disconnect(reason: $logoutReason, handler: $handler)")
        context.changeState(ClosedByServerState(logoutReason))
        context.postAction(CallbackAction(handler, 4))
    }

    override fun onEnterForeground(context: ConnectionContext) {
        super.onEnterForeground(context)
        // Foreground always reconnects with the backoff kept, whatever reconnectBypass holds.
        context.changeState(
            ReconnectingState(
                bypassBackoff = false,
                bypassCheck = true
            )
        )
    }

    override fun toString(): String {
        return "InternalDisconnectedState(reconnectBypass=$reconnectBypass, cause=$cause)"
    }
}
