/*
 * Serializable reply carrying one status string, which is empty when the payload omits it.
 */
package so.nymph.core.data.protobuf.notifications

import kotlinx.serialization.Serializable

@Serializable
data class RegisterDeviceTokenResponseProto(
    val status: String = "",
)
