package app.notificationsettings

import app.account.NotificationSettingsRepository
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class UpdateNotificationSettingsUseCase(
    dispatcher: CoroutineDispatcher,
    private val notificationSettingsRepository: NotificationSettingsRepository,
) : EventDispatcherBase<UpdateNotificationSettingsParameters,
        Unit>(dispatcher) {

    override suspend fun process(event: UpdateNotificationSettingsParameters): Unit {
        // The repository receives a copy() of the settings, not the instance held by the event.
        val newSettings = event.notificationSettings.copy()
        return notificationSettingsRepository.updateSettings(newSettings)
    }
}
