/*
 * Serializable response wrapping one user; it has no default, so decoding requires it.
 */
package so.nymph.core.data.protobuf.user

import kotlinx.serialization.Serializable

@Serializable
data class GetSelfResponseProto(
    val user: UserProto,
)
