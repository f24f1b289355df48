/*
 * Serializable request pairing a user id with a device token and its notification-approval flag.
 */
package so.nymph.core.data.protobuf.notifications

import kotlinx.serialization.Serializable

@Serializable
data class RegisterDeviceTokenRequestProto(
    val user_id: String = "",
    val device_token: String = "",
    val notifications_approved: Boolean = false,
)
