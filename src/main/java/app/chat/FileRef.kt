package app.chat

import com.google.gson.JsonObject
import json.getIntegerOrNull
import json.getLongOrDefault

/** A message's thread: how many replies it has and when the last one came ("thread_info"). */
class FileRef(val replyCount: Int, val lastRepliedAt: Long) {
    constructor(obj: JsonObject) : this(obj.getIntegerOrNull("reply_count") ?: 0, obj.getLongOrDefault("last_replied_at", 0L))

    fun toJson(): JsonObject = JsonObject().apply {
        addProperty("reply_count", replyCount)
        addProperty("last_replied_at", lastRepliedAt)
    }

    override fun toString(): String = "ThreadInfo(replyCount=$replyCount, lastRepliedAt=$lastRepliedAt)"
}
