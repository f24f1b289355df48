/*
 * Keyword, custom type and flag filters plus page size for listing open channels.
 */
package params

data class OpenChannelListQueryParams constructor(
    val nameKeyword: String?,
    val urlKeyword: String?,
    val customTypeFilter: String?,
    val includeFrozen: Boolean,
    val includeMetadata: Boolean,
    val limit: Int
)
