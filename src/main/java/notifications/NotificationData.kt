package notifications

import app.notifications.sync.NotificationSource

/**
 * One shown notification: its title, text and the chat channel it belongs to (also its
 * notification channel), where the payload came from and the in-app path a tap opens.
 */
data class NotificationData(
    val title: String?,
    val message: String?,
    val channelName: String?,
    val type: NotificationSource = NotificationSource.OTHER,
    val path: String? = null,
) {
    val channelId: String? get() = channelName
}
