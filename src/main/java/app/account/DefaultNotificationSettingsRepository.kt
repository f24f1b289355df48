/*
 * Keeps notification settings in sync between the server and a local store. fetchSettings and
 * updateSettings both treat the server response as the source of truth. They convert its proto to
 * NotificationSettings, write the result to the store and return it. If the API call throws, the
 * store is never touched and keeps its old values. Observers read the stored values through the
 * flow.
 */
package app.account

import api.NotificationApi
import app.dating.NotificationSettings
import app.settings.NotificationSettingsStore
import app.util.toNotificationSettings
import so.nymph.core.data.protobuf.notifications.NotificationSettingsProto
import so.nymph.core.data.protobuf.notifications.UpdateNotificationSettingsRequestProto

internal class DefaultNotificationSettingsRepository(
    private val notificationSettingsDataStore: NotificationSettingsStore,
    private val notificationApi: NotificationApi,
) : NotificationSettingsRepository {

    override suspend fun fetchSettings(): NotificationSettings {
        val response = notificationApi.getNotificationSettings()
        val settings = response.notification_settings.toNotificationSettings()
        notificationSettingsDataStore.applySettings(settings)
        return settings
    }

    override suspend fun updateSettings(settings: NotificationSettings): NotificationSettings {
        // The proto is built from positional arguments, so their order must match its constructor.
        // Swapping two entries would quietly send one toggle's value as another.
        val response = notificationApi.updateNotificationSettings(
            UpdateNotificationSettingsRequestProto(
                notification_settings = NotificationSettingsProto(
                    settings.marketing,
                    settings.chat,
                    settings.like,
                    settings.match,
                    settings.updates,
                    settings.pauseNotifications,
                )
            )
        )
        // The store gets the server's echoed settings, not the requested ones, so any value the
        // server changes wins.
        val updated = response.notification_settings.toNotificationSettings()
        notificationSettingsDataStore.applySettings(updated)
        return updated
    }

    /**
     * This flow makes no network call and emits whatever applySettings last wrote.
     */
    override fun getNotificationSettingsFlow() = notificationSettingsDataStore.settingsFlow
}
