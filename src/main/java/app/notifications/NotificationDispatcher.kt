/*
 * Turns one push message's data map into a notification. First it checks for a Shake ticket, then
 * it parses the sendbird, nymph or plain payload into a title, body, channel and path, and then it
 * hands off to the factory's syncing scope. Sendbird notifications go to ChatSyncTask with a
 * NotificationCallbacks callback and never reach the permission check. The other sources need
 * POST_NOTIFICATIONS and post through PostNotificationCallback with a builder made up front. The
 * factory supplies the context, the syncing scope and the notification builder.
 */
package app.notifications

import android.Manifest
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.notifications.sync.ChatSyncTask
import notifications.NotificationData
import app.notifications.sync.NotificationSource
import app.notify.NotificationCallbacks
import app.notify.PostNotificationCallback
import com.google.firebase.messaging.RemoteMessage
import com.syvinor.shake.Shake
import com.syvinor.shake.chat.ChatNotification
import kotlinx.coroutines.launch
import co.touchlab.kermit.Severity
import app.logging.DefaultLogger
import so.nymph.android.view.notifications.MessageProcessor
import so.nymph.chat.notification.json.SendbirdNotificationJson
import so.nymph.domain.deeplinks.json.NymphNotificationJson
import so.nymph.shared.resources.StringKeys

/**
 * Handles one incoming push message: a Shake ticket message is shown by Shake; otherwise
 * a notification is built from the Sendbird, app or plain payload and handed to the sync
 * scope together with a callback.
 */
class NotificationDispatcher(
    val service: MessageProcessor,
    val message: RemoteMessage,
) {
    suspend fun run() {
        val factory = service.notificationFactory.value
        val messages = message.getData()
        val logger = DefaultLogger
        val debugLevel = Severity.Debug
        // The whole data map is logged only when the logger's minimum severity is Debug or lower.
        if (logger.config.minLevel.compareTo(debugLevel) <= 0) {
            logger.log(debugLevel, "", "Notifications: $messages", null)
        }
        val context = factory.context
        val source: NotificationSource
        val channelUrl: String?
        val title: String
        val body: String
        val path: String?
        val shakeTicket = messages["ticket_id"]?.toString()
        val shakeUser = messages["user_id"]?.toString()
        val shakeTitle = messages["ticket_title"]?.toString()
        val shakeMessage = messages["message"]?.toString()
        // All four Shake keys must be present. If any one is missing, the message falls through to
        // the normal payload parsing.
        val chatNotification: ChatNotification? = if (shakeTicket != null && shakeUser != null && shakeTitle != null && shakeMessage != null) {
            ChatNotification(shakeTicket, shakeUser, shakeTitle, shakeMessage)
        } else {
            null
        }
        // A Shake ticket ends handling here, so no app notification is built, even when sendbird
        // or nymph keys are also present.
        if (chatNotification != null) {
            Shake.showChatNotification(chatNotification)
            return
        }
        val sendbirdRaw: String? = messages["sendbird"]?.toString()
        val nymphRaw: String? = messages["nymph"]?.toString()
        // A malformed nymph payload is treated as absent. A sendbird parse failure, by contrast,
        // is logged and rethrown to the caller of run.
        val nymphNotification: NymphNotificationJson? = if (nymphRaw != null) {
            try {
                NymphNotificationJson.fromString(nymphRaw)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        // The sendbird payload wins when both the sendbird and nymph payloads are present.
        if (sendbirdRaw != null) {
            try {
                val sb = SendbirdNotificationJson.fromString(sendbirdRaw)
                source = NotificationSource.Sendbird
                channelUrl = sb.channel?.channel_url
                // A sender without a name falls back to the app name string, and a missing message
                // gives an empty body.
                title = sb.sender?.name ?: context.getString(StringKeys.appName.resourceId)
                body = sb.message ?: ""
                // For example, a channel_url of "abc" gives the path "chat/abc", and no channel
                // gives a null path.
                path = sb.channel?.channel_url?.let { "chat/$it" }
            } catch (e: Exception) {
                val errorLevel = Severity.Error
                if (logger.config.minLevel.compareTo(errorLevel) <= 0) {
                    logger.log(errorLevel, "", "Failed to parse sendbird notification", null)
                }
                throw e
            }
        } else if (nymphNotification != null) {
            source = NotificationSource.Nymph
            channelUrl = "Lumen"
            title = nymphNotification.title
            body = nymphNotification.message
            // Only one leading slash is removed: "/deals" becomes "deals" and "//x" becomes "/x".
            path = if (nymphNotification.path.startsWith("/")) {
                nymphNotification.path.substring(1)
            } else {
                nymphNotification.path
            }
        } else {
            source = NotificationSource.OTHER
            channelUrl = null
            title = context.getString(StringKeys.appName.resourceId)
            // The message key is preferred over default, and with neither present the body is
            // empty.
            body = (messages["message"]?.toString() ?: (messages["default"]?.toString()) ?: "")
            path = null
        }
        val notifications = NotificationData(title, body, channelUrl, source, path)
        val compat = NotificationManagerCompat.from(factory.context)
        // Sendbird notifications return right after launching ChatSyncTask with the notification
        // path. They skip the permission check and the builder below.
        if (notifications.type == NotificationSource.Sendbird) {
            val syncing = factory.notificationSyncing
            val onSyncFinished = NotificationCallbacks(factory, compat, notifications, 3)
            syncing.launch(block = ChatSyncTask(syncing, notifications.path, onSyncFinished, null))
            return
        }
        // Other sources are posted only when POST_NOTIFICATIONS is granted. Otherwise nothing is
        // shown.
        if (ContextCompat.checkSelfPermission(factory.context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        // The id comes from the hash of the current millisecond time, not from the payload, so two
        // posts in the same millisecond get the same id.
        val notificationId = System.currentTimeMillis().hashCode()
        val style = NotificationCompat.BigTextStyle().bigText(notifications.message)
        val builder = factory.buildNotification(notifications, style)
        // The nymph payload is parsed again here. For the OTHER source it is null, so ChatSyncTask
        // gets a null path. For the nymph source this path keeps any leading slash, unlike
        // notifications.path.
        val nymphFallback = messages["nymph"]?.toString()?.let {
            try {
                NymphNotificationJson.fromString(it)
            } catch (e: Exception) {
                null
            }
        }
        val syncing = factory.notificationSyncing
        // The builder is created before launch, so the callback receives a ready notification to
        // post under notificationId.
        val onSyncFinished = PostNotificationCallback(compat, notificationId, builder)
        syncing.launch(block = ChatSyncTask(syncing, nymphFallback?.path, onSyncFinished, null))
    }

}
