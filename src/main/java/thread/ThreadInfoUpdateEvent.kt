package thread

import app.chat.FileRef
import com.google.gson.JsonObject
import json.getLongOrDefault
import json.getObjectOrNull
import json.getStringOrDefault

/** A message's thread changed (a reply was added or removed): the message and its new thread info. */
class ThreadInfoUpdateEvent(obj: JsonObject) {
    val messageId: Long = obj.getLongOrDefault("root_message_id", obj.getLongOrDefault("parent_message_id", 0L))
    val channelUrl: String = obj.getStringOrDefault("channel_url", "")
    val channelType: String = obj.getStringOrDefault("channel_type", "")
    val threadInfo: FileRef = FileRef(obj.getObjectOrNull("thread_info") ?: JsonObject())

    override fun toString(): String = "ThreadInfoUpdateEvent(messageId=$messageId, channelUrl='$channelUrl', threadInfo=$threadInfo)"
}
