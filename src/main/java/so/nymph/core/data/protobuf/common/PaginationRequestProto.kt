/*
 * Serializable page request whose token and size fall back to their defaults when decoding omits
 * them.
 */
package so.nymph.core.data.protobuf.common

import kotlinx.serialization.Serializable

@Serializable
data class PaginationRequestProto(
    val page_token: String = "",
    val page_size: Int = 0
)
