/*
 * Represents an admin message that is only ever built from a JSON object through the base class.
 * Its overrides fix its state instead of tracking it: the status is SUCCEEDED, it can't be edited,
 * and status changes and unread counts are ignored. It has no thread info or create params, and
 * its request id is an empty string. toJson marks the output with the admin type value.
 */
package app.message

import app.callbacks.ChannelManager
import app.chat.FileRef
import app.channel.MessageTypeFilter
import app.chat.main.ConnectionManager
import com.sendbird.android.params.BaseMessageCreateParams
import com.google.gson.JsonObject

internal class AdminMessage : BaseMessage {
    constructor(
        context: ConnectionManager,
        channelManager: ChannelManager,
        obj: JsonObject
    ) : super(context, channelManager, obj)

    /**
     * Returns -1 instead of a count of readers, so callers can't read it as a real number.
     */
    override fun getReadCount(): Int {
        return -1
    }

    override fun getStatus(): MessageStatus {
        return MessageStatus.SUCCEEDED
    }

    override fun isEditable(): Boolean {
        return false
    }

    override fun onStatusChanged(messageStatus: MessageStatus) {
    }

    override fun getThreadInfo(): FileRef? {
        return null
    }

    override val requestId: String?
        get() = ""

    override fun getCreateParams(): BaseMessageCreateParams? {
        return null
    }

    /**
     * The unread member count is dropped, so the unread state stays whatever the base class
     * already holds.
     */
    override fun setUnreadCount(unreadMemberCount: Int) {
        return
    }

    override fun toString(): String {
        return """
            ${super.toString()}
            AdminMessage{}
        """.trimIndent()
    }

    override fun toJson(): JsonObject {
        val obj = super.toJson()
        // This overwrites any type the base JSON carried with the admin value.
        obj.addProperty("type", MessageTypeFilter.ADMIN.value)

        return obj
    }
}
