/*
 * Connection command for an internal disconnect, with an optional SendbirdException as cause.
 */
package commands

import com.sendbird.android.exception.SendbirdException

data class InternalDisconnectedCommand(
    val cause: SendbirdException?
) : ConnectionCommand()
