/*
 * Wraps an incoming PEDI payload and exposes its poll object, or null.
 */
package app.command

import command.CommandType
import json.getObjectOrNull

internal class PollCommand(payload: String) : ReceiveCommand(CommandType.PEDI, payload, fromFallbackApi = false) {
    val poll = json.getObjectOrNull("poll")
}
