/*
 * On a dismiss broadcast, removes the named channel from the notification store's channel
 * collection. If the CHANNEL_NAME_KEY extra is missing, an empty name is removed instead.
 */
package so.nymph.android.view.notifications.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import notifications.NotificationRepository
import notifications.NotificationStore
import org.koin.core.component.KoinComponent

class NotificationDismissReceiver : BroadcastReceiver(), KoinComponent {
	private val channelStore: NotificationRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
		getKoin().get<NotificationRepository>()
	}
	
	override
	fun onReceive(context: Context, intent: Intent) {
		val channelName = intent.getStringExtra("CHANNEL_NAME_KEY").orEmpty()
		
		// Throws ClassCastException if Koin supplies a repository that is not a NotificationStore.
		val store = channelStore as NotificationStore
		store.channels.remove(channelName)
	}
}
