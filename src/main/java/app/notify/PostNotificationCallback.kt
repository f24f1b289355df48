package app.notify

import android.annotation.SuppressLint
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/** Posts the built notification under [id] once the work before it is done. */
class PostNotificationCallback(
    private val compat: NotificationManagerCompat,
    private val id: Int,
    private val builder: NotificationCompat.Builder,
) : () -> Unit {
    // The caller checked POST_NOTIFICATIONS before building this callback.
    @SuppressLint("MissingPermission")
    override fun invoke() = compat.notify(id, builder.build())
}
