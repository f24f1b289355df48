/*
 * Incoming MTHD command that builds a ThreadInfoUpdateEvent from the inherited json at
 * construction. Its toString shows that event first and then appends the base description.
 */
package app.command

import app.chat.main.ConnectionManager
import command.CommandType
import thread.ThreadInfoUpdateEvent

internal class ThreadInfoCommand(connectionManager: ConnectionManager, payload: String) :
    ReceiveCommand(CommandType.MTHD, payload, false) {
    val threadInfoEvent = ThreadInfoUpdateEvent(json)

    override fun toString(): String {
        return "ReceivedThreadInfoCommand(threadInfoUpdateEvent=$threadInfoEvent) " + super.toString()
    }
}
