package so.nymph.core.data.protobuf.user

import kotlinx.serialization.Serializable

/**
 * GetUserByIdResponseProto — response to a get-user-by-id request.
 *
 * user: the requested user, null when not set.
 */
@Serializable
data class GetUserByIdResponseProto(
    val user: UserProto? = null,
)
