/*
 * Collects filters, ordering and page size for listing group channels. The common options are
 * constructor arguments with defaults: LATEST_LAST_MESSAGE order, UNHIDDEN channels, frozen
 * channels included, empty ones excluded, and a limit of 20. The rarer filters are mutable
 * properties set after construction. copyOf builds an independent duplicate by re-passing every
 * constructor value and reassigning every property, copying the list fields. Because this is a
 * plain class rather than a data class, equality is by identity, so two instances holding the same
 * values are not equal.
 */
package params

import app.channel.ChannelFilter
import app.chatmodel.GroupChannelListQueryOrder
import app.chatmodel.CombineOperator
import app.chatmodel.HiddenChannelFilter
import app.chatmodel.InviteFilter
import app.chatmodel.MembershipFilter
import app.chatmodel.PublicChannelFilter
import app.chatmodel.SearchField
import app.chatmodel.UnreadChannelFilter

/**
 * Holds the query information to get a list of group channels.
 */
class GroupChannelListQueryParams(
    val order: GroupChannelListQueryOrder = GroupChannelListQueryOrder.LATEST_LAST_MESSAGE,
    val includeEmpty: Boolean = false,
    val includeFrozen: Boolean = true,
    var includeChatNotification: Boolean = true,
    val superChannelFilter: ChannelFilter = ChannelFilter.ALL,
    val publicChannelFilter: PublicChannelFilter = PublicChannelFilter.ALL,
    val unreadChannelFilter: UnreadChannelFilter = UnreadChannelFilter.ALL,
    val hiddenChannelFilter: HiddenChannelFilter = HiddenChannelFilter.UNHIDDEN,
    val myMemberStateFilter: InviteFilter = InviteFilter.ALL,
    var nameContains: String? = null,
    val userIdContains: String? = null,
    val customTypesFilter: List<String>? = null,
    val metaDataKey: String? = null,
    val metaDataKeys: List<String>? = null,
    val limit: Int = 20,
) {
    /**
     * Properties from here on are not constructor arguments. They start at ALL, AND, null or
     * false, except includeMetadata, which starts true. copyOf must assign each one, or a copy
     * would reset it to this initial value.
     */
    var membershipFilter: MembershipFilter = MembershipFilter.ALL

    var includeMetadata: Boolean = true

    /** The metadata key channels are ordered by (METADATA_VALUE_ALPHABETICAL). */
    var metaDataOrderKeyFilter: String? = null

    var searchQuery: String? = null

    var searchFields: List<SearchField>? = null

    var customTypeStartsWithFilter: String? = null

    var channelUrlsFilter: List<String>? = null

    var metaDataValues: List<String>? = null

    var metaDataValueStartsWith: String? = null

    var combineOperator: CombineOperator = CombineOperator.AND

    var sourceUserIds: List<String>? = null

    var nameFilter: String? = null

    var sourceCustomTypes: List<String>? = null

    var sourceNameFilter: String? = null

    var sourceMemberIds: List<String>? = null

    var sourceTokenFilter: String? = null

    var includeEmptyFlag: Boolean = false

    var createdAfter: Long? = null

    var createdBefore: Long? = null

    companion object {
        @JvmStatic
        fun copyOf(query: GroupChannelListQueryParams): GroupChannelListQueryParams =
            GroupChannelListQueryParams(
                order = query.order,
                includeEmpty = query.includeEmpty,
                includeFrozen = query.includeFrozen,
                includeChatNotification = query.includeChatNotification,
                superChannelFilter = query.superChannelFilter,
                publicChannelFilter = query.publicChannelFilter,
                unreadChannelFilter = query.unreadChannelFilter,
                hiddenChannelFilter = query.hiddenChannelFilter,
                myMemberStateFilter = query.myMemberStateFilter,
                nameContains = query.nameContains,
                userIdContains = query.userIdContains,
                customTypesFilter = query.customTypesFilter?.toList(),
                metaDataKey = query.metaDataKey,
                metaDataKeys = query.metaDataKeys?.toList(),
                limit = query.limit,
            ).apply {
                // The apply block runs right after construction and overwrites each
                // post-construction property with the source's value. A property added to the
                // class but not listed here would come back at its initial value in the copy.
                membershipFilter = query.membershipFilter
                nameFilter = query.nameFilter
                // toList gives the copy its own list, so later changes to a mutable list behind
                // the source's field don't reach the copy. The elements themselves are shared.
                sourceCustomTypes = query.sourceCustomTypes?.toList()?.toList()?.toList()
                sourceNameFilter = query.sourceNameFilter
                sourceUserIds = query.sourceUserIds?.toList()
                sourceMemberIds = query.sourceMemberIds?.toList()?.toList()?.toList()
                sourceTokenFilter = query.sourceTokenFilter
                includeEmptyFlag = query.includeEmptyFlag
                createdAfter = query.createdAfter
                createdBefore = query.createdBefore
                combineOperator = query.combineOperator
                includeMetadata = query.includeMetadata
                metaDataOrderKeyFilter = query.metaDataOrderKeyFilter
                searchQuery = query.searchQuery
                searchFields = query.searchFields?.toList()
                customTypeStartsWithFilter = query.customTypeStartsWithFilter
                channelUrlsFilter = query.channelUrlsFilter?.toList()
                metaDataValues = query.metaDataValues?.toList()
                metaDataValueStartsWith = query.metaDataValueStartsWith
            }
    }
}
