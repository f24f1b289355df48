/*
 * Data class holding a channel's JsonObject, URL and timestamp, whose toString prints it under
 * another label.
 */
package app.command

import com.google.gson.JsonObject

data class MemberCountData(val obj: JsonObject, val channelUrl: String, val ts: Long) {
    override fun toString(): String =
        "GroupChannelMemberCountData(obj=$obj, channelUrl=$channelUrl, ts=$ts)"
}
