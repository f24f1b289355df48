package app.message

import com.google.gson.JsonObject
import json.getLongOrDefault
import json.getStringOrDefault

/**
 * A reaction added to or removed from a message (socket MRCT): who ([userId]) did what
 * ([operation]: "ADD" or "DELETE") with which [key], at [updatedAt].
 */
class MessageQuery(obj: JsonObject) {
    val messageId: Long = obj.getLongOrDefault("msg_id", 0L)
    val key: String = obj.getStringOrDefault("reaction", "")
    val userId: String = obj.getStringOrDefault("user_id", "")
    val operation: String = obj.getStringOrDefault("operation", "")
    val updatedAt: Long = obj.getLongOrDefault("updated_at", 0L)

    override fun toString(): String = "ReactionEvent(messageId=$messageId, key='$key', userId='$userId', operation='$operation', updatedAt=$updatedAt)"
}
