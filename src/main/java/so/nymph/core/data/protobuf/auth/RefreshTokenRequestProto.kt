/*
 * Serializable request holding a single refresh token; decoding input without that field yields an
 * empty string.
 */
package so.nymph.core.data.protobuf.auth

import kotlinx.serialization.Serializable

@Serializable
public data class RefreshTokenRequestProto(
    val refresh_token: String = "",
) {
    override fun toString(): String = "RefreshTokenRequestProto(refresh_token=${refresh_token})"
}
