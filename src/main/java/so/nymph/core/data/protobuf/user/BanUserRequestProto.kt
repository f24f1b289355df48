/*
 * Serializable request carrying one user id, which defaults to an empty string.
 */
package so.nymph.core.data.protobuf.user

import kotlinx.serialization.Serializable

@Serializable
internal data class BanUserRequestProto(
    val user_id: String = ""
)
