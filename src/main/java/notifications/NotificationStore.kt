package notifications

import java.util.concurrent.ConcurrentHashMap

/** In-memory [NotificationRepository]; the dismiss receiver drops a channel's entry. */
class NotificationStore : NotificationRepository {
    val channels: MutableMap<String, MutableList<NotificationData>> = ConcurrentHashMap()

    override val messagesByChannel: MutableMap<String, MutableList<NotificationData>> get() = channels
}
