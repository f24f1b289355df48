package app.message

import app.text.MessageInfo
import com.google.gson.JsonObject
import json.getObjectOrNull
import json.getStringOrNull

/**
 * A message's moderation review ("review_info"): its status and the original message it replaces.
 * A missing or unknown status reads as IN_REVIEW.
 */
class MessageReviewInfo(obj: JsonObject) {
    val status: ReviewStatus = obj.getStringOrNull("status")?.let { status ->
        ReviewStatus.values().firstOrNull { it.value.equals(status, ignoreCase = true) }
    } ?: ReviewStatus.IN_REVIEW
    val originalMessageInfo: MessageInfo? = obj.getObjectOrNull("original_message_info")?.let { MessageInfo(it) }

    override fun toString(): String = "MessageReviewInfo(status=$status, originalMessageInfo=$originalMessageInfo)"
}
