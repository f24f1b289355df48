/*
 * Connect command holding a user id and a nullable auth token.
 */
package commands

class UserCredentials(
    override val userId: String,
    override val authToken: String?
) : ConnectionCommand(), ConnectCommand
