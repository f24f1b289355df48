/*
 * Incoming EXIT command. On construction it reads the channel URL, participant count, edge
 * timestamp and subchannel id under the key constants kept in the companion.
 */
package app.command

import command.CommandType
import app.util.AppHelpers

class ExitCommand(payload: String) : ReceiveCommand(CommandType.EXIT, payload, false) {

    companion object {
        internal const val KEY_CHANNEL_URL = "channel_url"
        internal const val KEY_PARTICIPANT_COUNT = "participant_count"
        internal const val KEY_EDGE_TS = "edge_ts"
        internal const val KEY_SUB_CHANNEL_ID = "subchannel_id"
    }

    /**
     * Missing keys fall back to an empty string for the URL and subchannel id, null for the count,
     * and 0 for edge_ts.
     */
    init {
        // The exit fields are read from the payload but not kept.
        AppHelpers.getStringOrDefault(json, KEY_CHANNEL_URL, "")
        AppHelpers.getIntegerOrNull(json, KEY_PARTICIPANT_COUNT)
        AppHelpers.getLongOrDefault(json, KEY_EDGE_TS, 0L)
        AppHelpers.getStringOrDefault(json, KEY_SUB_CHANNEL_ID, "")
    }
}
