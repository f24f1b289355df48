/*
 * Holds one page of matches, an optional pagination token and two match counts.
 */
package so.nymph.core.data.protobuf.likes

import kotlinx.serialization.Serializable
import so.nymph.core.data.protobuf.common.PaginationResponseProto

/**
 * Defaults let absent keys decode.
 */
@Serializable
data class MatchesListProto(
    val matches: List<MatchProto> = emptyList(),
    val next_page_token: PaginationResponseProto? = null,
    val matches_in_chat_count: Int = 0,
    val new_matches_count: Int = 0
)
