/*
 * A UserAction that carries a userId; equals, hashCode and toString use only userId, so instances
 * with the same id compare equal.
 */
package app.chat

public class Initialize(
    public val userId: String,
) : UserAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Initialize) return false
        if (userId != other.userId) return false
        return true
    }
    override fun hashCode(): Int {
        return userId.hashCode()
    }

    override fun toString(): String {
        return "Initialize(userId=" + userId + ")"
    }
}
