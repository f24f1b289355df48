/*
 * Serializable request holding a single user id, which defaults to an empty string.
 */
package so.nymph.core.data.protobuf.user

import kotlinx.serialization.Serializable

@Serializable
data class GetUserByIdRequestProto(
    val id: String = ""
)
