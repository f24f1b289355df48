package notifications

/** One shown chat notification: its title, text and the chat channel it belongs to. */
data class NotificationData(
    val title: String?,
    val message: String?,
    val channelName: String?,
)
