/*
 * Holds one serializable page of likes with an optional next-page token; absent fields decode as
 * an empty list, null or zero.
 */
package so.nymph.core.data.protobuf.likes

import kotlinx.serialization.Serializable
import so.nymph.core.data.protobuf.common.PaginationResponseProto

@Serializable
data class LikesListProto(
    val likes: List<LikeProto> = emptyList(),
    val next_page_token: PaginationResponseProto? = null,
    val count: Int = 0,
    val unfiltered_count: Int = 0
)
