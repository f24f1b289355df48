/*
 * Serializable session token with its expiry; absent fields decode as empty and zero.
 */
package so.nymph.core.data.protobuf.chat

import kotlinx.serialization.Serializable

@Serializable
data class PostSessionTokenResponseProto(
    val token: String = "",
    val expires_at: Long = 0
)
