/*
 * Groups the notification settings repository with the error tracker. Callers get the settings
 * flow from the repository, and errors go to recordError with false as its second argument.
 */
package app.notificationsettings

import app.account.NotificationSettingsRepository
import app.startup.ErrorTracker

class NotificationSettingsDependencies(
    val notificationSettingsRepository: NotificationSettingsRepository,
    val errorTracker: ErrorTracker,
) {
    fun getNotificationSettingsFlow() = notificationSettingsRepository.getNotificationSettingsFlow()

    fun logError(throwable: Throwable) = errorTracker.recordError(throwable, false)
}
