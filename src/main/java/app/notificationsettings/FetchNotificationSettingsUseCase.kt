/*
 * Reads the current notification settings from the repository. The event is Unit, so a caller
 * passes no input, and the dispatcher is handed straight to EventDispatcherBase.
 */
package app.notificationsettings

import app.account.NotificationSettingsRepository
import app.dating.NotificationSettings
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class FetchNotificationSettingsUseCase(
    dispatcher: CoroutineDispatcher,
    private val notificationSettingsRepository: NotificationSettingsRepository,
) : EventDispatcherBase<Unit, NotificationSettings>(dispatcher){

    override suspend fun process(event: Unit): NotificationSettings {
        return notificationSettingsRepository.fetchSettings()
    }
}
