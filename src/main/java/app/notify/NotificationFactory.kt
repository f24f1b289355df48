package app.notify

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.notifications.sync.ChatSyncScope
import notifications.NotificationData
import notifications.NotificationRepository
import so.nymph.android.MainActivity
import so.nymph.android.R

/**
 * Builds the app's notifications: title and text of a [NotificationData], the given style, and a tap
 * that opens MainActivity with the notification's path as its "deepLink" extra. [notificationRepository]
 * keeps the messages shown per chat; [notificationSyncing] is where the work before posting runs.
 */
class NotificationFactory(
    val context: Context,
    val notificationRepository: NotificationRepository,
    val notificationSyncing: ChatSyncScope,
) {
    fun buildNotification(data: NotificationData, style: NotificationCompat.Style): NotificationCompat.Builder {
        val channelId = data.channelId ?: DEFAULT_CHANNEL
        createChannel(channelId)
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("deepLink", data.path ?: "")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val contentIntent = PendingIntent.getActivity(
            context, (data.path ?: "").hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_nymph_notification)
            .setContentTitle(data.title)
            .setContentText(data.message)
            .setStyle(style)
            .setAutoCancel(true)
            .setContentIntent(contentIntent)
    }

    /** Makes the notification channel [channelId] (Android 8 and later); an existing one stays. */
    fun createChannel(channelId: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager.getNotificationChannel(channelId) == null) {
            val name = context.getString(R.string.app_name)
            manager.createNotificationChannel(NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH))
        }
    }

    companion object {
        const val DEFAULT_CHANNEL = "Lumen"
    }
}
