package so.nymph.android.view.notifications

import app.notifications.NotificationDispatcher
import app.notify.NotificationFactory
import com.google.firebase.messaging.RemoteMessage

/**
 * Turns one received push message into what it shows: [NotificationDispatcher] reads the payload
 * (bug-report ticket, chat, app or plain) and posts the notification through [notificationFactory].
 */
class MessageProcessor(val notificationFactory: Lazy<NotificationFactory>) {
    suspend fun process(message: RemoteMessage) = NotificationDispatcher(this, message).run()
}
