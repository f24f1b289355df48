package commands

import app.channel.ChannelType
import command.Command

/** A successful authentication (by LOGI over the socket or by the login API): the session key and the services it opens. */
interface AuthenticatedCommand : Command {
    val sessionKey: String?
    val services: List<ChannelType>
}

/** A connection that went down (logged-out or closed), as opposed to an internal, retried disconnect. */
interface DisconnectedCommand : Command

/** An event with nothing to carry; listeners treat it as a disconnect check. */
object NoOpCommand : ConnectionCommand()
