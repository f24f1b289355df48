package app.command

import app.callbacks.ChannelStatus
import app.callbacks.StateTracker
import app.chat.main.ConnectionManager
import command.CommandType

class ChannelEventCommand(connectionManager: ConnectionManager, payload: String) :
    ReceiveCommand(CommandType.SYEV, payload, false) {
    val stateTracker = StateTracker(connectionManager, json)

    /**
     * A channel-deleted event is not a message type; every other status is.
     */
    override val isMessageType: Boolean
        get() = stateTracker.status != ChannelStatus.CHANNEL_DELETED
}
