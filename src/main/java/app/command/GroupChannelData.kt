package app.command

import com.google.gson.JsonObject

/**
 * One group channel entry of a member count command (MCNT): the raw entry, its channel and the
 * time of the count. ChannelListCommand builds one only for entries that carry both fields.
 */
internal data class GroupChannelData(val obj: JsonObject, val channelUrl: String, val ts: Long)
