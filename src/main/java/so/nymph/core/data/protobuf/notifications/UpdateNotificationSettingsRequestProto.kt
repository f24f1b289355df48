/*
 * Serializable request wrapping notification settings, a field with no default that decoding
 * therefore requires.
 */
package so.nymph.core.data.protobuf.notifications

import kotlinx.serialization.Serializable

@Serializable
data class UpdateNotificationSettingsRequestProto(
    val notification_settings: NotificationSettingsProto,
)
