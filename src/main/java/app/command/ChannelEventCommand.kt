/*
 * Incoming SYEV command that builds a StateTracker from the connection manager and the inherited
 * json at construction. It counts as a message type unless the tracked status is CHANNEL_DELETED.
 */
package app.command

import app.callbacks.ChannelStatus
import app.callbacks.StateTracker
import app.chat.main.ConnectionManager
import command.CommandType

internal class ChannelEventCommand(connectionManager: ConnectionManager, payload: String) :
    ReceiveCommand(CommandType.SYEV, payload, false) {
    val stateTracker = StateTracker(connectionManager, json)

    override fun isMessageType(): Boolean = stateTracker.status != ChannelStatus.CHANNEL_DELETED
}
