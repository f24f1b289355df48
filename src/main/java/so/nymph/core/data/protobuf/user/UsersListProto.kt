/*
 * Serializable user list page carrying users, a state string, optional pagination and like-counter
 * data, and received super likes.
 */
package so.nymph.core.data.protobuf.user

import kotlinx.serialization.Serializable
import so.nymph.core.data.protobuf.common.PaginationResponseProto
import so.nymph.core.data.protobuf.common.SwipeCounterProto

/**
 * Defaults let absent fields decode: lists become empty and nullable objects become null.
 */
@Serializable
data class UsersListProto(
    val users: List<UserProto> = emptyList(),
    val state: String = "",
    val next_page_token: PaginationResponseProto? = null,
    val like_sent_counter: SwipeCounterProto? = null,
    val current_user_received_super_likes: List<String> = emptyList(),
)
