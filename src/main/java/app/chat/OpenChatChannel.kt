package app.chat

import app.chat.model.CreateChatResult

public class OpenChatChannel(
    public val userId: String,
    public val userName: String,
    public val channel: CreateChatResult,
) : ChatEvent() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenChatChannel) return false
        if (userId != other.userId) return false
        if (userName != other.userName) return false
        if (channel != other.channel) return false
        return true
    }
    /**
     * Mixes the three fields with multiplier 31 in declaration order, matching the three-field
     * equals, so equal events hash alike.
     */
    override fun hashCode(): Int {
        return (userId.hashCode() * 31 + userName.hashCode()) * 31 + channel.hashCode()
    }

    override fun toString(): String {
        return "OpenChatChannel(userId=" + userId + ", userName=" + userName + ", channel=" + channel + ")"
    }
}
