package event

import app.chat.main.ConnectionManager
import com.google.gson.JsonObject
import json.getIntegerOrNull
import json.getLongOrDefault
import json.getObjectOrNull

/**
 * One user event (the USEV command's payload): its category code ("cat": block, unblock, friends
 * discovered, ...), when, and its data.
 */
internal class UserEventContext(val context: ConnectionManager, json: JsonObject) {
    val category: Int = json.getIntegerOrNull("cat") ?: 0
    val ts: Long = json.getLongOrDefault("ts", 0L)
    val data: JsonObject? = json.getObjectOrNull("data")

    override fun toString(): String = "UserEvent(category=$category, ts=$ts, data=$data)"
}
