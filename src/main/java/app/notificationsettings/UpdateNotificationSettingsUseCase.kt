/*
 * Saves new notification settings through the repository and returns the settings the repository
 * gives back, not the ones passed in.
 */
package app.notificationsettings

import app.account.NotificationSettingsRepository
import app.dating.NotificationSettings
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class UpdateNotificationSettingsUseCase(
    dispatcher: CoroutineDispatcher,
    private val notificationSettingsRepository: NotificationSettingsRepository,
) : EventDispatcherBase<UpdateNotificationSettingsParameters,
        NotificationSettings>(dispatcher) {

    override suspend fun process(event: UpdateNotificationSettingsParameters): NotificationSettings {
        // The repository is given a copy() of the event's settings rather than the caller's own
        // instance.
        val newSettings = event.notificationSettings.copy()
        return notificationSettingsRepository.updateSettings(newSettings)
    }
}
