/*
 * Decoded verify reply; missing fields default to null tokens and an empty is_signed_up string.
 */
package so.nymph.core.data.protobuf.auth

import kotlinx.serialization.Serializable

@Serializable
data class VerifyResponseProto(
    val tokens: TokensProto? = null,
    val is_signed_up: String = ""
) {
    override fun toString(): String {
        return "VerifyResponseProto(tokens=$tokens, is_signed_up=$is_signed_up)"
    }
}
