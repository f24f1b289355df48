/*
 * Login-phase command that carries the SendbirdException of a failure alongside the payload given
 * to LoginBaseCommand.
 */
package app.command

import app.chat.main.ConnectionManager
import com.sendbird.android.exception.SendbirdException

internal class FailedCommand(
    connectionManager: ConnectionManager,
    val exception: SendbirdException,
    payload: String,
) : LoginBaseCommand(payload)
