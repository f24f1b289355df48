package app.callbacks

import app.chat.main.ConnectionManager
import com.google.gson.JsonObject
import json.getIntegerOrNull
import json.getLongOrDefault
import json.getObjectOrNull
import json.getStringOrDefault

/** The kind of a channel event (SYEV), by the code the server sends in "cat". */
enum class ChannelStatus(val code: Int) {
    NONE(0),
    CHANNEL_JOIN(10000),
    CHANNEL_LEAVE(10001),
    CHANNEL_OPERATOR_CHANGED(10002),
    CHANNEL_INVITE(10020),
    CHANNEL_DECLINE_INVITE(10022),
    CHANNEL_ENTER(10102),
    CHANNEL_EXIT(10103),
    USER_CHANNEL_UNMUTE(10200),
    USER_CHANNEL_MUTE(10201),
    USER_CHANNEL_UNBAN(10600),
    USER_CHANNEL_BAN(10601),
    CHANNEL_UNFREEZE(10700),
    CHANNEL_FREEZE(10701),
    TYPING_START(10900),
    TYPING_END(10901),
    CHANNEL_PROP_CHANGED(11000),
    CHANNEL_META_DATA_CHANGED(11100),
    CHANNEL_META_COUNTERS_CHANGED(11200),
    CHANNEL_DELETED(12000),
    CHANNEL_HIDE(13000),
    CHANNEL_UNHIDE(13001);

    companion object {
        @JvmStatic
        fun from(code: Int?): ChannelStatus = values().firstOrNull { it.code == code } ?: NONE
    }
}

/**
 * One channel event (the SYEV command's payload): what happened ([status]) in which channel, when,
 * and the event's own data.
 */
internal class StateTracker(val context: ConnectionManager, json: JsonObject) {
    val status: ChannelStatus = ChannelStatus.from(json.getIntegerOrNull("cat"))
    val channelUrl: String = json.getStringOrDefault("channel_url", "")
    val channelType: String = json.getStringOrDefault("channel_type", "group")
    val ts: Long = json.getLongOrDefault("ts", 0L)
    val data: JsonObject? = json.getObjectOrNull("data")

    override fun toString(): String = "ChannelEvent(status=$status, channelUrl='$channelUrl', channelType='$channelType', ts=$ts, data=$data)"
}
