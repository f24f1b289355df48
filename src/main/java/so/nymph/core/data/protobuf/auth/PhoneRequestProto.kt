/*
 * Serializable request body carrying one phone string, which defaults to empty when no value is
 * given.
 */
package so.nymph.core.data.protobuf.auth

import kotlinx.serialization.Serializable

@Serializable
data class PhoneRequestProto(
    val phone: String = ""
)
