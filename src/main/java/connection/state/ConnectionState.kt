package connection.state

import app.chat.handler.AuthResultCallback
import app.chat.handler.DisconnectCompletionHandler
import app.command.LoginBaseCommand
import app.connection.ConnectionContext
import app.connection.LogoutReason
import com.sendbird.android.exception.SendbirdException
import sendbird.log.SendbirdLog as Logger

/**
 * One state of the chat connection. The manager calls [connect] when the state is entered and
 * the other members on events; each state overrides what it reacts to, the rest only logs.
 */
internal interface ConnectionState {
    val name: String get() = javaClass.simpleName

    fun connect(context: ConnectionContext) = Logger.logVerbose("[$name] connect()")

    fun onConnect(context: ConnectionContext, handler: AuthResultCallback?) =
        Logger.logVerbose("[$name] onConnect(handler: $handler)")

    fun disconnect(context: ConnectionContext, logoutReason: LogoutReason, handler: DisconnectCompletionHandler?)

    fun onCommand(context: ConnectionContext, command: LoginBaseCommand) =
        Logger.logVerbose("[$name] onCommand(${command.javaClass.simpleName})")

    fun onLoggedIn(context: ConnectionContext) = Logger.logVerbose("[$name] onLoggedIn()")

    fun onConnectionFailed(context: ConnectionContext, e: SendbirdException) =
        Logger.logVerbose("[$name] onConnectionFailed($e)")

    fun onClosedUnexpectedly(context: ConnectionContext) = Logger.logVerbose("[$name] onClosedUnexpectedly()")

    fun onTimeout(context: ConnectionContext) = Logger.logVerbose("[$name] onTimeout()")

    fun onNetworkChanged(context: ConnectionContext, isConnected: Boolean) =
        Logger.logVerbose("[$name] onNetworkChanged(isConnected: $isConnected)")

    fun onNetworkDisconnected(context: ConnectionContext) = Logger.logVerbose("[$name] onNetworkDisconnected()")

    fun onPause(context: ConnectionContext) = Logger.logVerbose("[$name] onPause()")

    fun onEnterBackground(context: ConnectionContext) = Logger.logVerbose("[$name] onEnterBackground()")

    fun onEnterForeground(context: ConnectionContext) = Logger.logVerbose("[$name] onEnterForeground()")

    fun onSessionError(context: ConnectionContext, e: SendbirdException) =
        Logger.logVerbose("[$name] onSessionError($e)")

    fun onSessionRefreshed(context: ConnectionContext) = Logger.logVerbose("[$name] onSessionRefreshed()")
}
