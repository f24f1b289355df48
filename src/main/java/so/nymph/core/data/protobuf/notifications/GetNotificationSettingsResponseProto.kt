/*
 * Serializable wrapper whose single settings field has no default, so decoding requires it.
 */
package so.nymph.core.data.protobuf.notifications

import kotlinx.serialization.Serializable

@Serializable
data class GetNotificationSettingsResponseProto(
    val notification_settings: NotificationSettingsProto,
)
