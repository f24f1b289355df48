/*
 * Wraps an optional UserProto; decoding leaves user null when the field is omitted.
 */
package so.nymph.core.data.protobuf.user

import kotlinx.serialization.Serializable

@Serializable
data class SaveUserResponseProto(val user: UserProto? = null)
