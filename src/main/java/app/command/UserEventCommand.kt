/*
 * Wraps an incoming USEV payload and builds a UserEventContext from the connection manager and the
 * parsed JSON.
 */
package app.command

import command.CommandType
import app.chat.main.ConnectionManager
import event.UserEventContext

internal class UserEventCommand(context: ConnectionManager, payload: String) : ReceiveCommand(CommandType.USEV, payload, fromFallbackApi = false) {
    val userEventContext = UserEventContext(context, json)
}
