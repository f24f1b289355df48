/*
 * Holds user-list filters (ids, nickname prefix, metadata pair) and a mutable limit.
 */
package params

internal data class ApplicationUserListQueryParams(
    val userIdsFilter: List<String>?,
    val nicknameStartsWithFilter: String?,
    val metaDataFilter: Pair<String, List<String>>?,
    var limit: Int,
)
