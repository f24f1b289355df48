/*
 * Parses an incoming EXPR payload and exposes the reason code read from the parsed JSON.
 */
package app.command

import command.CommandType
import json.getIntOrDefault
import json.getLongOrDefault

internal class ExpiresInCommand(payload: String) : ReceiveCommand(CommandType.EXPR, payload, fromFallbackApi = false) {
    val reason: Int

    init {
        json.getLongOrDefault("expires_in", 0L)
        reason = json.getIntOrDefault(400309, "reason")
    }
}
