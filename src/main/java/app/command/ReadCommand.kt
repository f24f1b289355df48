/*
 * Wraps an incoming READ payload as a ReceiveCommand of that type.
 */
package app.command

import command.CommandType
import json.getLongOrDefault

internal class ReadCommand(payload: String) : ReceiveCommand(CommandType.READ, payload, fromFallbackApi = false) {
    init {
        json.getLongOrDefault("ts", 0L)
    }
}
