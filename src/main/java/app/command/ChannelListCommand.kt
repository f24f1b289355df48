/*
 * Parses an MCNT payload into two lists, group channel entries and open channel member counts,
 * both filled once in the init block from the parsed JSON.
 */
package app.command

import command.CommandType
import json.getIntegerOrNull
import json.getLongOrNull
import json.getObjectListOrDefault
import json.getStringOrNull

internal class ChannelListCommand(payload: String) : ReceiveCommand(CommandType.MCNT, payload, fromFallbackApi = false) {
    val groupChannels = arrayListOf<GroupChannelData>()
    val openChannels = arrayListOf<OpenChannelMemberCountData>()

    init {
        json.getObjectListOrDefault("group_channels", emptyList()).forEach {
            // An entry lacking channel_url or ts is skipped on its own instead of failing the
            // whole parse.
            val channelUrl = it.getStringOrNull("channel_url") ?: return@forEach
            val timestamp = it.getLongOrNull("ts") ?: return@forEach
            groupChannels.add(GroupChannelData(it, channelUrl, timestamp))
        }
        json.getObjectListOrDefault("open_channels", emptyList()).forEach {
            val channelUrl = it.getStringOrNull("channel_url") ?: return@forEach
            val timestamp = it.getLongOrNull("ts") ?: return@forEach
            // Open channel entries also need participant_count; each kept entry carries its raw
            // object next to the extracted fields.
            val participantCount = it.getIntegerOrNull("participant_count") ?: return@forEach
            openChannels.add(OpenChannelMemberCountData(it, channelUrl, timestamp, participantCount))
        }
    }
}
