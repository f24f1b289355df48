package app.chat

public class MarkChatAsStarted(
    public val userId: String,
) : UserAction() {

    /**
     * Equality rests on userId alone, so repeated actions for one user are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkChatAsStarted) return false
        if (userId != other.userId) return false
        return true
    }
    override fun hashCode(): Int {
        return userId.hashCode()
    }

    override fun toString(): String {
        return "MarkChatAsStarted(userId=" + userId + ")"
    }
}
