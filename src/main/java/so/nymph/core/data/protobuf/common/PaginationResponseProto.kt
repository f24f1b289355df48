/*
 * Carries one token for fetching the next page; its string form shows only that field, labelled
 * with the class name.
 */
package so.nymph.core.data.protobuf.common

import kotlinx.serialization.Serializable

@Serializable
data class PaginationResponseProto(
    val next_page_token: String = ""
)
{
    override fun toString(): String
    {
        return "PaginationResponseProto(next_page_token=${next_page_token})"
    }
}
