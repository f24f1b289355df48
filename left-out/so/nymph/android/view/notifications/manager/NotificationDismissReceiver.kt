package so.nymph.android.view.notifications.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import component.SettingsProvider
import app.config3.Settings
import notifications.NotificationRepository
import notifications.NotificationStore
import app.util.AppHelpers

class NotificationDismissReceiver : BroadcastReceiver(), SettingsProvider {
	private val channelStore: NotificationRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
		koinContext.get<NotificationRepository>()
	}
	
	override val koinContext: Settings
		get() = AppHelpers.getKoinApplication()
	
	override
	fun onReceive(context: Context, intent: Intent) {
		// A missing extra becomes an empty string, so remove never receives null.
		val channelName = intent.getStringExtra("CHANNEL_NAME_KEY").orEmpty()
		
		// This cast throws ClassCastException unless the bound repository is a NotificationStore.
		val store = channelStore as NotificationStore
		store.channels.remove(channelName)
	}
}
