/*
 * Serializable match record whose absent fields decode as a null user, an empty state and a zero
 * timestamp.
 */
package so.nymph.core.data.protobuf.likes

import kotlinx.serialization.Serializable
import so.nymph.core.data.protobuf.user.UserProto

@Serializable
data class MatchProto(
    val user: UserProto? = null,
    val state: String = "",
    val timestamp: Long = 0L
)
