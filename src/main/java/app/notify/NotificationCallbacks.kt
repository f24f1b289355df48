/*
 * Builds and posts a grouped inbox-style notification for one chat message. The callable takes
 * untyped target, state and extra values and casts them to the factory, the notification manager
 * and the message. It lists the messages already kept for the message's channel, then the new one,
 * and stores the new one in the repository so the channel's next notification lists it too. A
 * dismiss broadcast carrying the channel name is attached, and the notification is posted only
 * when POST_NOTIFICATIONS is granted, under an id taken from the channel id, so a channel's later
 * posts replace its earlier one.
 */
package app.notify

import android.Manifest
import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import notifications.NotificationData
import so.nymph.android.view.notifications.manager.NotificationDismissReceiver

/**
 * Posts a chat message's notification once the chat is synced. This is kind 3 of the merged lambda
 * class app/ui/actions2/NotificationAction.kt (its other kinds belong to screens outside the build),
 * under the name NotificationDispatcher gives it, with the same (target, state, extra, kind) order.
 */
class NotificationCallbacks(val target: Any, val state: Any, val extra: Any, val kind: Int) : () -> Unit {
    @SuppressLint("MissingPermission")
    override fun invoke() {
        // Any kind other than 3 throws IllegalStateException before anything is cast or posted.
        check(kind == 3) { "NotificationCallbacks kind $kind" }
        // These casts throw ClassCastException unless target, state and extra are, in that order,
        // the factory, the manager and the message.
        val notificationHelper = target as NotificationFactory
        val notificationManagerCompat = state as NotificationManagerCompat
        val notificationData = extra as NotificationData

        val inboxStyle = NotificationCompat.InboxStyle()
            .setBigContentTitle(notificationData.title)
            .setSummaryText("New messages")

        // The history is read before the new message is stored, so the new message is not listed
        // twice. A channel with no stored list adds no earlier lines.
        val channelMessages: MutableList<NotificationData>? = notificationHelper.notificationRepository.messagesByChannel[notificationData.channelName]
        channelMessages?.let {
            for (message in it) {
                inboxStyle.addLine(message.message)
            }
        }

        // For example, stored messages "a" and "b" plus a new "c" give three lines: a, b, c.
        inboxStyle.addLine(notificationData.message)

        // Remember this message so later notifications of the channel list it too.
        notificationData.channelName?.let {
            notificationHelper.notificationRepository.messagesByChannel.getOrPut(it) { mutableListOf() }.add(notificationData)
        }

        val context: Context = notificationHelper.context
        val onDismissIntent = Intent(context, NotificationDismissReceiver::class.java).apply {
            putExtra("CHANNEL_NAME_KEY", notificationData.channelName)
        }
        // The request code is the channel name's hash, so each channel gets its own dismiss
        // intent, and FLAG_UPDATE_CURRENT refreshes its extra. A null name uses 0.
        val pendingOnDismissIntent = PendingIntent.getBroadcast(
            context,
            notificationData.channelName?.hashCode() ?: 0,
            onDismissIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        // buildNotification also creates the channel and sets the tap intent; only the delete
        // intent is added here.
        val notification = notificationHelper
            .buildNotification(notificationData, inboxStyle)
            .setDeleteIntent(pendingOnDismissIntent)
            .build()

        // Without the permission nothing is posted, but the message is already stored for the
        // channel.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED) {
            val channelId = notificationData.channelId
            notificationHelper.createChannel(channelId ?: "")
            // A null channel id posts under id 0.
            notificationManagerCompat.notify(channelId?.hashCode() ?: 0, notification)
        }
    }
}
