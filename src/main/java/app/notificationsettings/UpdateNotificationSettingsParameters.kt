/*
 * Wraps the settings to be saved by the update use case.
 */
package app.notificationsettings

import app.dating.NotificationSettings

data class UpdateNotificationSettingsParameters(
    val notificationSettings: NotificationSettings
)
