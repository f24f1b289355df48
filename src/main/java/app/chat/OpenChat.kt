/*
 * A ChatAction asking ChatTabViewModel to open the chat with userId; equality and hashing depend
 * on userId alone, so same-id actions are equal.
 */
package app.chat

public class OpenChat(
    public val userId: String,
) : ChatAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenChat) return false
        if (userId != other.userId) return false
        return true
    }
    override fun hashCode(): Int {
        return userId.hashCode()
    }

    override fun toString(): String {
        return "OpenChat(userId=" + userId + ")"
    }
}
