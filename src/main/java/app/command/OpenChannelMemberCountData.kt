/*
 * Holds one open channel's member-count entry together with its raw JSON.
 */
package app.command

import com.google.gson.JsonObject

internal data class OpenChannelMemberCountData(val obj: JsonObject, val channelUrl: String, val ts: Long, val participantCount: Int)
