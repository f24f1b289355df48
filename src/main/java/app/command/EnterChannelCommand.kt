/*
 * Wraps an incoming ENTR payload; the init block reads the channel, participant count, timestamp
 * and subchannel fields of the parsed JSON with empty or zero defaults.
 */
package app.command

import command.CommandType
import json.getIntegerOrNull
import json.getLongOrDefault
import json.getStringOrDefault

internal class EnterChannelCommand(payload: String) : ReceiveCommand(CommandType.ENTR, payload, fromFallbackApi = false) {
    init {
        json.getStringOrDefault("channel_url", "")
        json.getIntegerOrNull("participant_count")
        json.getLongOrDefault("enter_ts", 0L)
        json.getLongOrDefault("edge_ts", 0L)
        json.getStringOrDefault("subchannel_id", "")
    }
}
