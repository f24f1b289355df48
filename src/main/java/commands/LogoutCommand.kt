package commands

import app.connection.ConnectionState

/**
 * As a data class, two logouts with the same reason compare equal.
 */
data class LogoutCommand(
    val reason: ConnectionState
) : ConnectionCommand()
