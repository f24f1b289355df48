/*
 * Connection command holding a user id and a nullable auth token, compared by value.
 */
package commands

data class ConnectingCommand(
    override val userId: String,
    override val authToken: String?
) : ConnectionCommand(), ConnectCommand
