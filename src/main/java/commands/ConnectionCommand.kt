package commands

import command.Command

/** An internal event of the chat connection (connecting, authenticated, logged out, disconnected). */
abstract class ConnectionCommand : Command

/** An event that starts a connection for a user with an optional auth token. */
interface ConnectCommand {
    val userId: String
    val authToken: String?
}
