/*
 * Parses an incoming READ payload into a ReadStatus built from its user object, ts, channel URL
 * and channel type. readStatus is null unless both user and ts are present; a missing channel_url
 * becomes an empty string and a missing channel_type defaults to the group value.
 */
package app.command

import app.channel.ChannelType
import app.channel.ReadStatus
import command.CommandType
import app.chat.main.ConnectionManager
import json.getLongOrNull
import json.getObjectOrNull
import json.getStringOrDefault
import app.chat.User
internal class ReadStatusCommand(context: ConnectionManager, payload: String) : ReceiveCommand(CommandType.READ, payload, fromFallbackApi = false) {
    val readStatus = json.getObjectOrNull("user")?.let { jsonObject ->
        val user = User(jsonObject)
        json.getLongOrNull("ts")?.let { timestamp ->
            ReadStatus(
                user,
                timestamp,
                json.getStringOrDefault("channel_url", ""),
                json.getStringOrDefault("channel_type", ChannelType.GROUP.value),
            )
        }
    }
}
