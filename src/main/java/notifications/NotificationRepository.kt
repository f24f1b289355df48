package notifications

/** The messages already notified, by chat channel, so a new notification lists them too. */
interface NotificationRepository {
    val messagesByChannel: MutableMap<String, MutableList<NotificationData>>
}
