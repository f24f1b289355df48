package app.message

/**
 * Whom a message mentions (the message commands and requests write it as "mention_type"; only
 * USERS also writes the mentioned user ids). Written from its callers.
 */
enum class MessageSender(val value: String) {
    USERS("users"),
    CHANNEL("channel"),
}

/** The mention type of a "mention_type" value; null for a value no type has. */
fun fromValue(value: String): MessageSender? = MessageSender.entries.firstOrNull { it.value == value }
