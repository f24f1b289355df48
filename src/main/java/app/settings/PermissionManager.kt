package app.settings

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Answers whether the system lets the app post notifications. */
class PermissionManager(private val context: Context) {
    fun areNotificationsEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
}
