package app.account

import app.dating.NotificationSettings
import kotlinx.coroutines.flow.Flow

/** The notification switches: read from and saved to the server, kept on the device. */
interface NotificationSettingsRepository {
    suspend fun fetchSettings(): NotificationSettings
    suspend fun updateSettings(settings: NotificationSettings): NotificationSettings

    /** The settings kept on the device, now and after each fetch or save. */
    fun getNotificationSettingsFlow(): Flow<NotificationSettings>
}
