/*
 * Serializable holder for an authentication reply's status text, which defaults to an empty string
 * when the field is absent.
 */
package so.nymph.core.data.protobuf.auth

import kotlinx.serialization.Serializable

@Serializable
data class AuthenticateResponseProto(
    val status: String = ""
)
