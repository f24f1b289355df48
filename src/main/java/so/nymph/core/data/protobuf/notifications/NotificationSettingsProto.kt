/*
 * Carries a user's notification preferences as independent serializable on/off flags.
 */
package so.nymph.core.data.protobuf.notifications

import kotlinx.serialization.Serializable

/**
 * Absent fields decode as false, meaning off.
 */
@Serializable
data class NotificationSettingsProto(
    val marketing: Boolean = false,
    val chat: Boolean = false,
    val like: Boolean = false,
    val match: Boolean = false,
    val updates: Boolean = false,
    val pause_notifications: Boolean = false,
)
