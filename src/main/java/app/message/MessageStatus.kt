package app.message

/** Where a message stands in sending; [value] is what the local cache stores in sending_status. */
enum class MessageStatus(val value: String) {
    NONE("none"),
    PENDING("pending"),
    FAILED("failed"),
    SUCCEEDED("succeeded"),
    CANCELED("canceled"),
    SUPPRESS("suppress");

    companion object {
        @JvmStatic
        fun from(value: String?): MessageStatus = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}

/** A notification message's read state; [value] is stored in notification_message_status. */
enum class MessageUpdate(val value: String) {
    NONE("NONE"),
    SENT("SENT"),
    READ("READ");

    companion object {
        @JvmStatic
        fun from(value: String?): MessageUpdate = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}

/** Which replies a message list takes: none (top-level only), all, or top-level plus replies also sent to the channel. */
enum class ReplyType(val value: String) {
    NONE("none"),
    ALL("all"),
    ONLY_REPLY_TO_CHANNEL("only_reply_to_channel");
}

/** A message's moderation review state ("review_info.status"). */
enum class ReviewStatus(val value: String) {
    IN_REVIEW("InReview"),
    APPROVED("Approved");
}
