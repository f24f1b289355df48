/*
 * Serializable payload with a liked user id and super-like flag, both required.
 */
package so.nymph.core.data.protobuf.likes

import kotlinx.serialization.Serializable

@Serializable
data class LikeRequestProto(
    val liked_user_id: String,
    val is_super_like: Boolean
)
