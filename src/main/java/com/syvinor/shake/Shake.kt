package com.syvinor.shake

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.syvinor.shake.chat.ChatNotification
import com.syvinor.shake.internal.AppContextProvider
import com.syvinor.shake.internal.ServiceLocator
import com.syvinor.shake.internal.ShakeManager
import com.syvinor.shake.internal.ShakeInitState
import com.syvinor.shake.internal.ReportBuilder
import com.syvinor.shake.internal.RegisterAppUseCase
import com.syvinor.shake.ui.ShakeActivity

/**
 * Public entry of the bug-report SDK copy: opens its screens, holds the report configuration,
 * keeps the push token and shows ticket-reply pushes.
 */
object Shake {
    private const val CHANNEL_ID = "shake_sdk_chat"

    private val configuration: ReportConfiguration get() = AppContextProvider.getReportConfiguration()!!

    @Volatile private var manager: ShakeManager? = null

    /** Built once the application is known (ShakeInitProvider hands it over at start). */
    private val shakeManager: ShakeManager?
        @Synchronized get() {
            manager?.let { return it }
            val context = AppContextProvider.getContext() ?: return null
            return ShakeManager(
                ServiceLocator.screenProvider(),
                ShakeInitState(),
                ServiceLocator.touchTracker(),
                ServiceLocator.screenRecorder()!!,
                ServiceLocator.reportHolder()!!,
                ReportBuilder(context, ServiceLocator.screenProvider()),
                RegisterAppUseCase(context),
                ServiceLocator.userStorage(),
            ).also { manager = it }
        }

    @JvmStatic
    fun getReportConfiguration(): ReportConfiguration = configuration

    /** Opens the given screen over the current activity (or as a new task). */
    @JvmStatic
    fun show(screen: ShakeScreen) {
        val manager = shakeManager ?: return
        when (screen) {
            ShakeScreen.HOME -> manager.closeShake()
            ShakeScreen.NEW -> {
                val builder = ServiceLocator.reportBuilder() ?: return
                val screenshot = if (configuration.screenshotIncluded) builder.createScreenshot() else ""
                // A running screen recording ends here; its file goes with the new report.
                ServiceLocator.screenRecorder()?.stop(null)
                val video = ServiceLocator.reportHolder()?.video ?: ""
                manager.openNewReport(screenshot, video, builder.createScreenReport())
            }
            ShakeScreen.CHAT -> manager.openNewChat()
        }
    }

    /** Keeps the push token; it goes with the app user the next time it is synced. */
    @JvmStatic
    fun setPushNotificationsToken(token: String?) {
        AppContextProvider.setPushToken(token)
        shakeManager?.syncUserData()
    }

    /** Shows a notification for a ticket reply; tapping it opens that ticket's chat. */
    @JvmStatic
    fun showChatNotification(notification: ChatNotification) {
        val context: Context = AppContextProvider.getContext() ?: return
        // The reply is already on screen when its ticket's chat is open.
        if (notification.ticketId == AppContextProvider.getActiveTicketId()) return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Support", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val intent = Intent(context, ShakeActivity::class.java)
            .putExtra("shakeScreen", 3)
            .putExtra("ticketId", notification.ticketId)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val pending = PendingIntent.getActivity(
            context, notification.ticketId.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val built = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.shake_sdk_ic_logo_small)
            .setContentTitle(notification.title)
            .setContentText(notification.message)
            .setAutoCancel(true)
            .setContentIntent(pending)
            .build()
        manager.notify(notification.ticketId.hashCode(), built)
    }
}
