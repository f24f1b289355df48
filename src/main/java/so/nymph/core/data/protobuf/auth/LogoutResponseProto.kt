/*
 * Serializable holder for a logout reply's message, which defaults to an empty string when the
 * message is missing.
 */
package so.nymph.core.data.protobuf.auth

import kotlinx.serialization.Serializable

@Serializable
data class LogoutResponseProto(
    val message: String = ""
)
