/*
 * Reads three delivery flags from a message JSON object, and each flag is true when its key is
 * missing. Equality and hashing use all three flags, so instances read from different objects are
 * equal when their flags match.
 */
package app.message

import app.util.AppHelpers
import com.google.gson.JsonObject

internal class MessageEvents(obj: JsonObject) {
    val sendPushNotification: Boolean
    val updateUnreadCount: Boolean
    val updateLastMessage: Boolean

    init {
        sendPushNotification = AppHelpers.getBooleanOrDefault(obj, "send_push_notification", true)
        updateUnreadCount = AppHelpers.getBooleanOrDefault(obj, "update_unread_count", true)
        updateLastMessage = AppHelpers.getBooleanOrDefault(obj, "update_last_message", true)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MessageEvents) {
            return false
        }
        if (sendPushNotification != other.sendPushNotification) {
            return false
        }
        if (updateUnreadCount != other.updateUnreadCount) {
            return false
        }
        return updateLastMessage == other.updateLastMessage
    }

    override fun hashCode(): Int {
        // Each flag counts as 0 or 1 and is folded in with 31; for example true, false, true gives
        // (1*31+0)*31+1 = 962.
        var result = if (sendPushNotification) 1 else 0
        result = 31 * result + (if (updateUnreadCount) 1 else 0)
        result = 31 * result + (if (updateLastMessage) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "MessageEvents(" +
            "sendPushNotification=" + sendPushNotification +
            ", updateUnreadCount=" + updateUnreadCount +
            ", updateLastMessage=" + updateLastMessage +
            ")"
    }
}
