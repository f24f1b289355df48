/*
 * Serializable request holding one DateProto in birth_data, which falls back to a
 * default-constructed DateProto when the field is missing.
 */
package so.nymph.core.data.protobuf.user

import kotlinx.serialization.Serializable

import so.nymph.core.data.protobuf.google.DateProto

@Serializable
data class SaveBirthDateRequestProto(
    val birth_data: DateProto = DateProto()
)
