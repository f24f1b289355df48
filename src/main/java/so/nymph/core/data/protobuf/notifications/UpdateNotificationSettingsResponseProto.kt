/*
 * Serializable reply returning notification settings; decoding throws if that field is absent.
 */
package so.nymph.core.data.protobuf.notifications

import kotlinx.serialization.Serializable

@Serializable
data class UpdateNotificationSettingsResponseProto(
    val notification_settings: NotificationSettingsProto,
)
