package app.text

import com.google.gson.JsonObject
import json.getLongOrDefault

/** Where an original message stands: its id and timestamp ("original_message_info"). */
class MessageInfo(val id: Long, val timestamp: Long) {
    constructor(obj: JsonObject) : this(obj.getLongOrDefault("id", 0L), obj.getLongOrDefault("ts", 0L))

    override fun toString(): String = "MessageInfo(id=$id, timestamp=$timestamp)"
}
