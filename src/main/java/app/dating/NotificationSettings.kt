package app.dating

/**
 * The user's push-notification switches as the server keeps them (NotificationSettingsProto has the
 * same six flags in the same order).
 */
data class NotificationSettings(
    val marketing: Boolean,
    val chat: Boolean,
    val like: Boolean,
    val match: Boolean,
    val updates: Boolean,
    val pauseNotifications: Boolean,
)
