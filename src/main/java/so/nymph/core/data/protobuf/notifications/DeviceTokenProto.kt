/*
 * Serializable device token plus approval flag, defaulting to empty and false.
 */
package so.nymph.core.data.protobuf.notifications

import kotlinx.serialization.Serializable

@Serializable
data class DeviceTokenProto(
    val device_token: String = "",
    val notifications_approved: Boolean = false,
)
