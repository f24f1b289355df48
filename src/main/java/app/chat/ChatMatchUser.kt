package app.chat

public class ChatMatchUser(
    public val id: String,
    public val name: String,
    public val image: String,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChatMatchUser) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (image != other.image) return false
        return true
    }
    /**
     * Mixes id, name and image with 31, and equal users need all three fields to match, not just
     * id.
     */
    override fun hashCode(): Int {
        return (id.hashCode() * 31 + name.hashCode()) * 31 + image.hashCode()
    }

    override fun toString(): String {
        return "ChatMatchUser(id=" + id + ", name=" + name + ", image=" + image + ")"
    }
}
