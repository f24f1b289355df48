/*
 * Drives one reconnect attempt and funnels every failure path into retryLater, which hands control
 * back to InternalDisconnectedState. connect checks the network, announces the start, opens the
 * socket and schedules the reconnect. Login commands, connection failures and timeouts then decide
 * the outcome, while an explicit connect or disconnect leaves this state at once.
 */
package connection.state

import app.chat.handler.AuthResultCallback
import app.chat.handler.DisconnectCompletionHandler
import app.command.FailedCommand
import app.command.LoginBaseCommand
import app.command.LoginSucceededCommand
import app.connection.ConnectionContext
import app.connection.LogoutReason
import com.sendbird.android.exception.SendbirdException
import reconnect.ReconnectBypass
import sendbird.log.SendbirdLog

/**
 * The reconnecting state: after an internal disconnect, opens the socket again, at once with
 * [bypassBackoff], otherwise after the backoff delay; with [bypassCheck] even while the network is
 * reported down. Success goes to [LoggedInState], a failure back to [InternalDisconnectedState]
 * for the next try.
 */
internal class ReconnectingState(
    private val bypassBackoff: Boolean,
    private val bypassCheck: Boolean
) : ConnectionState {

    override fun connect(context: ConnectionContext) {
        super.connect(context)
        // Without bypassCheck, an offline device skips the attempt and returns to
        // InternalDisconnectedState with no cause, before any start broadcast.
        if (!bypassCheck && !context.appContext.isNetworkConnected()) {
            context.changeState(InternalDisconnectedState())
            return
        }
        context.broadcaster.broadcast { it.onReconnectStarted() }
        // A synchronous open failure goes through retryLater, so listeners still hear
        // onReconnectFailed.
        try {
            context.openWebSocket()
        } catch (e: SendbirdException) {
            retryLater(context, e)
            return
        }
        // bypassBackoff passes a delay of 0; otherwise the context's nextReconnectDelay value is
        // used.
        context.scheduleReconnect(if (bypassBackoff) 0L else context.nextReconnectDelay())
    }

    override fun onCommand(context: ConnectionContext, command: LoginBaseCommand) {
        super.onCommand(context, command)
        // Only success and failure are handled; other login commands only log. The state changes
        // before listeners hear of success.
        if (command is LoginSucceededCommand) {
            context.changeState(LoggedInState(command))
            context.broadcaster.broadcast { it.onReconnectSucceeded() }
        } else if (command is FailedCommand) {
            retryLater(context, command.exception)
        }
    }

    override fun onConnectionFailed(context: ConnectionContext, e: SendbirdException) {
        super.onConnectionFailed(context, e)
        retryLater(context, e)
    }

    override fun onTimeout(context: ConnectionContext) {
        super.onTimeout(context)
        // A timeout becomes a SendbirdException with code 800190, so it is recorded and retried
        // like other failures.
        retryLater(context, SendbirdException("WebSocket Connection failure [TIMEOUT]", 800190))
    }

    override fun onConnect(context: ConnectionContext, handler: AuthResultCallback?) {
        super.onConnect(context, handler)
        // An explicit connect during reconnecting switches to ConnectingState with true, where
        // ClosedByServerState passes false.
        context.changeState(ConnectingState(handler, true))
    }

    override fun disconnect(context: ConnectionContext, logoutReason: LogoutReason, handler: DisconnectCompletionHandler?) {
        SendbirdLog.logVerbose("[$name] disconnect(reason: $logoutReason, handler: $handler)")
        // A disconnect ends reconnecting for good: closed state first, then the failure broadcast,
        // then the handler callback posted with 6 (ClosedByServerState posts 5).
        context.changeState(ClosedByServerState(logoutReason))
        context.broadcaster.broadcast { it.onReconnectFailed() }
        context.postAction(CallbackAction(handler, 6))
    }

    private fun retryLater(context: ConnectionContext, e: SendbirdException) {
        context.errorTracker.record(e)
        context.broadcaster.broadcast { it.onReconnectFailed() }
        // Both bypass flags are cleared, so the next try waits for backoff and checks the network
        // even if this attempt bypassed them.
        context.changeState(InternalDisconnectedState(ReconnectBypass(bypassBackoff = false, bypassCheck = false), e))
    }

    override fun toString(): String = "$name(bypassBackoff=$bypassBackoff, bypassCheck=$bypassCheck)"
}
