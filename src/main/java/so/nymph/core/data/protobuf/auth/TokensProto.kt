/*
 * Holds refresh and auth tokens plus optional expiries; absent fields fall back to defaults.
 */
package so.nymph.core.data.protobuf.auth

import kotlinx.serialization.Serializable

@Serializable
data class TokensProto(
    val refresh_token: String = "",
    val auth_token: String = "",
    val refresh_token_expires_at: Long? = null,
    val auth_token_expires_at: Long? = null
)
