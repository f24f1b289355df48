/*
 * Every hook receives the ConnectionContext, and a state acts only through it, for instance with
 * changeState to hand over to the next state, as ReconnectingState and ClosedByServerState do.
 * Default bodies only write a verbose log line tagged with the state's name, so an unhandled event
 * is a no-op.
 */
package connection.state

import app.chat.handler.AuthResultCallback
import app.chat.handler.DisconnectCompletionHandler
import app.command.LoginBaseCommand
import app.connection.ConnectionContext
import app.connection.LogoutReason
import com.sendbird.android.exception.SendbirdException
import sendbird.log.SendbirdLog

/**
 * One state of the chat connection. The manager calls [connect] when the state is entered and
 * the other members on events; each state overrides what it reacts to, the rest only logs.
 */
internal interface ConnectionState {
    /**
     * Tags log lines and toString output with the simple class name, e.g. "ReconnectingState".
     */
    val name: String get() = javaClass.simpleName

    /**
     * The shown overrides call super first, so the verbose trace records each event before the
     * state acts.
     */
    fun connect(context: ConnectionContext) = SendbirdLog.logVerbose("[$name] connect()")

    fun onConnect(context: ConnectionContext, handler: AuthResultCallback?) =
        SendbirdLog.logVerbose("[$name] onConnect(handler: $handler)")

    /**
     * The only member without a default, so every state must decide what a disconnect request
     * does; the shown states answer the handler through postAction.
     */
    fun disconnect(context: ConnectionContext, logoutReason: LogoutReason, handler: DisconnectCompletionHandler?)

    /**
     * Logs only the command's class name, not its contents.
     */
    fun onCommand(context: ConnectionContext, command: LoginBaseCommand) =
        SendbirdLog.logVerbose("[$name] onCommand(${command.javaClass.simpleName})")

    fun onLoggedIn(context: ConnectionContext) = SendbirdLog.logVerbose("[$name] onLoggedIn()")

    fun onConnectionFailed(context: ConnectionContext, e: SendbirdException) =
        SendbirdLog.logVerbose("[$name] onConnectionFailed($e)")

    fun onClosedUnexpectedly(context: ConnectionContext) = SendbirdLog.logVerbose("[$name] onClosedUnexpectedly()")

    fun onTimeout(context: ConnectionContext) = SendbirdLog.logVerbose("[$name] onTimeout()")

    fun onNetworkChanged(context: ConnectionContext, isConnected: Boolean) =
        SendbirdLog.logVerbose("[$name] onNetworkChanged(isConnected: $isConnected)")

    fun onNetworkDisconnected(context: ConnectionContext) = SendbirdLog.logVerbose("[$name] onNetworkDisconnected()")

    fun onPause(context: ConnectionContext) = SendbirdLog.logVerbose("[$name] onPause()")

    fun onEnterBackground(context: ConnectionContext) = SendbirdLog.logVerbose("[$name] onEnterBackground()")

    fun onEnterForeground(context: ConnectionContext) = SendbirdLog.logVerbose("[$name] onEnterForeground()")

    fun onSessionError(context: ConnectionContext, e: SendbirdException) =
        SendbirdLog.logVerbose("[$name] onSessionError($e)")

    fun onSessionRefreshed(context: ConnectionContext) = SendbirdLog.logVerbose("[$name] onSessionRefreshed()")
}
