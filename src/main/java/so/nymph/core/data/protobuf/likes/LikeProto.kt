/*
 * Serializable like entry: optional user, required state string, timestamp defaulting to zero.
 */
package so.nymph.core.data.protobuf.likes

import kotlinx.serialization.Serializable
import so.nymph.core.data.protobuf.user.UserProto

@Serializable
data class LikeProto(
    val user: UserProto? = null,
    val state: String,
    val timestamp: Long = 0L
)
