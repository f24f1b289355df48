/*
 * Connection command carrying the LogoutReason for a logout, compared by value.
 */
package commands

import app.connection.LogoutReason

data class LogoutCommand(
    val reason: LogoutReason
) : ConnectionCommand()
