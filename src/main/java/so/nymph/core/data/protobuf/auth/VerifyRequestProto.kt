/*
 * Bundles a code, phone and device type for verification; each defaults to empty.
 */
package so.nymph.core.data.protobuf.auth

import kotlinx.serialization.Serializable

@Serializable
data class VerifyRequestProto(
    val code: String = "",
    val phone: String = "",
    val device_type: String = ""
)
