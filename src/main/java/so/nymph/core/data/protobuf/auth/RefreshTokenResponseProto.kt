/*
 * Serializable response wrapping an optional TokensProto, which stays null when decoded input
 * lacks that field.
 */
package so.nymph.core.data.protobuf.auth

import kotlinx.serialization.Serializable

@Serializable
public data class RefreshTokenResponseProto(
    val tokens: TokensProto? = null,
) {
    override fun toString(): String = "RefreshTokenResponseProto(tokens=${tokens})"
}
