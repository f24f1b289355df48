/*
 * Captures group channel list query settings from a params object at construction and decides,
 * through matches, whether a locally held GroupChannel satisfies them. The membership filter
 * chosen in the params decides which one of the nickname and user-id filter fields is filled; the
 * rest stay null. matches applies its checks in a fixed order, logs the first one that fails and
 * returns false right away, and returns true only when every check passes. The list-returning
 * helpers hand out new lists on each call, so callers cannot change the lists this query holds.
 * token and hasNext are public mutable paging state that matches never reads; only toString
 * reports them.
 */
package app.chatmodel

import app.chat.MemberState
import app.callbacks.ChannelManager
import sendbird.log.SendbirdLog
import app.chat.main.ConnectionManager
import app.sdk.SdkEntry
import app.channel.ChannelFilter
import app.channel.FeedChannel
import app.channel.GroupChannel
import app.channel.HiddenState
import params.GroupChannelListQueryParams

internal class GroupChannelListQuery(
    private val context: ConnectionManager,
    private val channelManager: ChannelManager,
    val params: GroupChannelListQueryParams
) {
    var token: String = ""
    var hasNext = true

    /**
     * Each of these values is read from params once, here, so the query keeps the settings it had
     * at construction.
     */
    val limit = params.limit
    val includeEmpty = params.includeEmpty
    val includeFrozen = params.includeFrozen
    val includeChatNotification = params.includeChatNotification
    val includeMetadata = params.includeMetadata
    val createdBefore = params.createdBefore
    val createdAfter = params.createdAfter
    val order = params.order
    val metaDataOrderKeyFilter = params.metaDataOrderKeyFilter
    /**
     * Only consulted when the membership filter is MEMBERS_ID_INCLUDE_IN, where it picks between
     * all-of and any-of matching of user ids.
     */
    val userIdsIncludeFilterQueryType = params.combineOperator
    val searchQuery = params.searchQuery

    /**
     * toList takes a snapshot, so later edits to the params collection do not change this query.
     */
    private val searchFields = params.searchFields?.toList()
    val customTypeStartsWithFilter = params.customTypeStartsWithFilter
    val channelUrlsFilter = params.channelUrlsFilter?.toList()
    val channelNameContainsFilter = params.nameContains
    val customTypesFilter = params.customTypesFilter?.toList()
    val superChannelFilter = params.superChannelFilter
    val publicChannelFilter = params.publicChannelFilter
    val unreadChannelFilter = params.unreadChannelFilter
    val hiddenChannelFilter = params.hiddenChannelFilter
    val myMemberStateFilter = params.myMemberStateFilter
    val metaDataKey = params.metaDataKey
    val metaDataValues = params.metaDataValues?.toList()
    val metaDataValueStartsWith = params.metaDataValueStartsWith
    /**
     * At most one of the five membership-derived fields below is non-null, chosen by
     * params.membershipFilter; for example, MEMBERS_NICKNAME_STARTS_WITH with nameFilter "an" sets
     * nicknameStartsWithFilter to "an" and leaves the other four null.
     */
    val nicknameContainsFilter = if (params.membershipFilter == MembershipFilter.MEMBERS_NICKNAME_CONTAINS) {
        params.nameFilter
    } else {
        null
    }

    val nicknameStartsWithFilter = if (params.membershipFilter == MembershipFilter.MEMBERS_NICKNAME_STARTS_WITH) {
        params.nameFilter
    } else {
        null
    }

    val nicknameExactMatchFilter = if (params.membershipFilter == MembershipFilter.MEMBERS_NICKNAME_EXACT_MATCH) {
        params.nameFilter
    } else {
        null
    }

    /**
     * The include and exact user-id filters both come from sourceUserIds; the membership filter
     * decides which of the two receives it.
     */
    val userIdsIncludeFilter = if (params.membershipFilter == MembershipFilter.MEMBERS_ID_INCLUDE_IN) {
        params.sourceUserIds?.toList()
    } else {
        null
    }

    val userIdsExactFilter = if (params.membershipFilter == MembershipFilter.MEMBERS_ID_EXACTLY_IN) {
        params.sourceUserIds?.toList()
    } else {
        null
    }

    /**
     * Checks whether the given [GroupChannel] matches the filters of this query.
     *
     * @param channel the channel to check
     * @return true if the channel matches with the query. Otherwise, false
     */
    fun matches(channel: GroupChannel): Boolean {
        // Feed channels are rejected before any other filter is looked at.
        if (channel.channelType == app.channel.ChannelType.FEED) {
            SendbirdLog.debugFormat("++ Channel is feed channel.")
            return false
        }

        // With includeEmpty off, a channel that has no last message is treated as empty and
        // rejected.
        if (!includeEmpty) {
            if (channel.lastMessage == null) {
                SendbirdLog.debugFormat(
                    "++ Channel's empty state doesn't match"
                )
                return false
            }
        }

        if (!includeFrozen) {
            if (channel.isFrozen) {
                SendbirdLog.debugFormat(
                    "++ Channel's frozen state doesn't match"
                )
                return false
            }
        }

        if (!includeChatNotification) {
            if (channel.isChatNotification) {
                SendbirdLog.debugFormat(
                    "++ Channel's chat notification state doesn't match"
                )
                return false
            }
        }

        val superChannelFilter = superChannelFilter

        // Only these three values of the super channel filter add a restriction; any other value
        // lets every channel through this step.
        if (superChannelFilter == ChannelFilter.SUPER_CHANNEL_ONLY) {
            if (!channel.isSuper) {
                SendbirdLog.debugFormat(
                    "++ super channel filter isn't match. filter ="
                        + superChannelFilter
                        + ", current is NOT super channel"
                )
                return false
            }
        }

        if (superChannelFilter == ChannelFilter.NONSUPER_CHANNEL_ONLY) {
            if (channel.isSuper) {
                SendbirdLog.debugFormat(
                    "++ super channel filter isn't match. filter ="
                        + superChannelFilter
                        + ", current is a super channel"
                )
                return false
            }
        }

        // The broadcast-only case checks isBroadcast alone and does not look at isSuper.
        if (superChannelFilter == ChannelFilter.BROADCAST_CHANNEL_ONLY) {
            if (!channel.isBroadcast) {
                SendbirdLog.debugFormat(
                    "++ super channel filter isn't match. filter ="
                        + superChannelFilter
                        + ", current is NOT broadcast channel"
                )
                return false
            }
        }

        val publicChannelFilter = publicChannelFilter

        if (publicChannelFilter == PublicChannelFilter.PUBLIC) {
            if (!channel.isPublic) {
                SendbirdLog.debugFormat(
                    "++ public channel filter isn't match. filter =" + publicChannelFilter
                        + ", current is NOT a public channel"
                )
                return false
            }
        }

        if (publicChannelFilter == PublicChannelFilter.PRIVATE) {
            if (channel.isPublic) {
                SendbirdLog.debugFormat(
                    "++ public channel filter isn't match. filter ="
                        + publicChannelFilter
                        + ", current is a public channel"
                )
                return false
            }
        }


        // This check runs whatever the public filter is: a public channel where the current user's
        // member state is NONE is always rejected, while joined or invited states pass this step.
        if (channel.isPublic && channel.myMemberState === MemberState.NONE) {
            SendbirdLog.debugFormat(
                "++ not a member of the public channel. channel is public, but my member state=" + channel.myMemberState
            )
            return false
        }

        // A channel passes if its URL contains any entry as a substring; filter ["abc"] keeps a
        // URL such as "x_abc_1". A null filter imposes nothing, but an empty list rejects every
        // channel because all on an empty list is true.
        val channelUrlsFilter = channelUrls()

        if (channelUrlsFilter != null) {
            if (channelUrlsFilter.all { !channel.url.contains(it) }) {
                SendbirdLog.debugFormat(
                    "++ channel urls filter isn't match. "
                )
                return false
            }
        }

        val customTypeStartsWithFilter = customTypeStartsWithFilter

        if (customTypeStartsWithFilter != null) {
            val customType = channel.customType
            // A channel with no custom type fails whenever a prefix is set, and the prefix
            // comparison is case-sensitive.
            if (customType == null || !customType.startsWith(customTypeStartsWithFilter)) {
                SendbirdLog.debugFormat(
                    "++ custom type startsWith filter isn't match. "
                )
                return false
            }
        }

        val createdBefore = createdBefore
        val createdAfter = createdAfter
        if (createdBefore != null) {
            // Equal bounds reject every channel, even one created exactly at that time.
            if (createdAfter != null && createdBefore == createdAfter) {
                SendbirdLog.debugFormat(
                    "++ created_before is equal to created_after"
                )
                return false
            }
            // Both bounds are inclusive: with createdAfter 100 and createdBefore 200, createdAt
            // values of 100 and 200 pass and 201 fails.
            if (channel.createdAt > createdBefore) {
                SendbirdLog.debugFormat(
                    "++ createdBefore("
                        + createdBefore
                        + ") filter isn't match. (createdAt: "
                        + channel.createdAt
                        + ")"
                )
                return false
            }
        }

        if (createdAfter != null && channel.createdAt < createdAfter) {
            SendbirdLog.debugFormat(
                "++ createdAfter("
                        + createdAfter
                        + ") filter isn't match. (createdAt: "
                        + channel.createdAt
                        + ")"
            )
            return false
        }

        val customTypesFilter = customTypes()

        if (customTypesFilter != null) {
            // The custom type must equal one entry exactly, with case counted, so a channel with a
            // null custom type fails. An empty list rejects every channel.
            if (customTypesFilter.all { it != channel.customType }) {
                SendbirdLog.debugFormat("++ custom types filter isn't match. ")
                return false
            }
        }

        val members = channel.members
        // These user ids cover every member, the current user included, unlike the nickname
        // filters below, which leave the current user out.
        val userIds = members.values.map { it.userId }

        // This switches on the same membershipFilter that chose the derived fields, so each branch
        // reads only the field that can be non-null for it.
        when (params.membershipFilter) {
            MembershipFilter.MEMBERS_ID_INCLUDE_IN -> {
                when (userIdsIncludeFilterQueryType) {
                    // With filter [a, b] and members [a, c], AND rejects the channel because b is
                    // missing, while OR keeps it because a is present. A null filter passes both
                    // cases, since the check compares with true. An empty list passes AND but
                    // fails OR.
                    CombineOperator.AND -> {
                        // the channel has all of the requested userIds.
                        if (userIdsIncludeFilter?.any { !userIds.contains(it) } == true) {
                            SendbirdLog.debugFormat(
                                "++ user ids include filter isn't match. " +
                                        "query type : $userIdsIncludeFilterQueryType, userIdsIncludeFilter =" + userIdsIncludeFilter
                            )
                            return false
                        }
                    }
                    CombineOperator.OR -> {
                        // one or more of the requested userIds are a member of the channel.
                        if (userIdsIncludeFilter?.all { !userIds.contains(it) } == true) {
                            SendbirdLog.debugFormat(
                                "++ user ids include filter isn't match. " +
                                        "query type : $userIdsIncludeFilterQueryType, userIdsIncludeFilter =" + userIdsIncludeFilter
                            )
                            return false
                        }
                    }
                    else -> {
                    }
                }
            }

            MembershipFilter.MEMBERS_ID_EXACTLY_IN -> {
                if (userIdsExactFilter != null) {
                    // channel exactly includes same userIds.
                    if (userIdsExactFilter.toSet() != userIds.toSet()) {
                        SendbirdLog.debugFormat(
                            "++ user ids exact filter isn't match. "
                        )
                        return false
                    }
                }
            }

            MembershipFilter.MEMBERS_NICKNAME_CONTAINS -> {
                if (nicknameContainsFilter != null) {
                    // Nicknames of the current user are left out; when there is no current user,
                    // getCurrentUser() gives null and no member is left out. A channel whose only
                    // member is the current user yields no nicknames and so fails.
                    val nicknames = channel.members.values.filter {
                        it.userId != SdkEntry.getCurrentUser()?.userId
                    }.map {
                        it.nickname
                    }

                    // Substring match that ignores case.
                    if (nicknames.all { !it.contains(nicknameContainsFilter, true) }) {
                        SendbirdLog.debugFormat(
                            "++ nickname contains filter isn't match. "
                        )
                        return false
                    }
                }
            }

            MembershipFilter.MEMBERS_NICKNAME_STARTS_WITH -> {
                if (nicknameStartsWithFilter != null) {
                    val nicknames = channel.members.values.filter {
                        it.userId != SdkEntry.getCurrentUser()?.userId
                    }.map {
                        it.nickname
                    }
                    // Prefix match that ignores case.
                    if (nicknames.all { !it.startsWith(nicknameStartsWithFilter, true) }) {
                        SendbirdLog.debugFormat(
                            "++ nickname starts with filter isn't match. "
                        )
                        return false
                    }
                }
            }

            MembershipFilter.MEMBERS_NICKNAME_EXACT_MATCH -> {
                if (nicknameExactMatchFilter != null) {
                    val nicknames = channel.members.values.filter {
                        it.userId != SdkEntry.getCurrentUser()?.userId
                    }.map {
                        it.nickname
                    }

                    // Unlike the contains and starts-with cases, the exact match compares
                    // nicknames with case counted.
                    if (nicknames.all { it != nicknameExactMatchFilter }) {
                        SendbirdLog.debugFormat(
                            "++ nickname exact match filter isn't match. "
                        )
                        return false
                    }
                }
            }
            else -> {
            }
        }

        if (channelNameContainsFilter != null) {
            // The channel name must contain the filter text, ignoring case.
            if (!channel.name.contains(channelNameContainsFilter, true)) {
                SendbirdLog.debugFormat(
                    "++ channel name contains filter isn't match. "
                )
                return false
            }
        }

        val memberState = channel.myMemberState
        val memberStateFilter = myMemberStateFilter

        // The three invited variants of the filter all reduce to the INVITED state here, so this
        // local check cannot tell them apart.
        if (!memberStateMatches(memberState, memberStateFilter)) {
            SendbirdLog.debugFormat(
                "++ member state filter isn't match. memberState=%s, memberStateFilter=%s",
                channel.myMemberState,
                memberStateFilter
            )
            return false
        }


        val metaDataKey = metaDataKey

        if (metaDataKey != null) {
            // The value is read from a snapshot of the cached metadata; a missing key gives null,
            // which fails either value check below.
            val metaDataValue = channel.cachedMetaData.snapshot()[metaDataKey] as String?
            val metaDataValues = metaDataValuesCopy()

            // The list of values takes precedence, and the prefix is only tried when no list is
            // set. If the key is set but both are null, metadata imposes no restriction.
            if (metaDataValues != null) {
                if (metaDataValue == null || !metaDataValues.contains(metaDataValue)) {
                    SendbirdLog.debugFormat(
                        "++ channel metadata values doesn't match. "
                                + "metadataKey=" + metaDataKey
                                + ", metadataValues=" + metaDataValues
                                + ", channel metadataValue=" + metaDataValue

                    )
                    return false
                }
            } else if (metaDataValueStartsWith != null) {
                if (metaDataValue == null || !metaDataValue.startsWith(metaDataValueStartsWith)) {
                    SendbirdLog.debugFormat(
                        "++ channel metadata value startWith doesn't match. "
                                + "metadataKey=" + metaDataKey
                                + ", metadataValueStartsWith=" + metaDataValueStartsWith
                                + ", channel metadataValue=" + metaDataValue

                    )
                    return false
                }
            }
        }

        // Values of the hidden filter not handled below add no restriction.
        when (hiddenChannelFilter) {
            HiddenChannelFilter.HIDDEN_ONLY -> {
                if (!channel.isHidden) {
                    SendbirdLog.debugFormat(
                        "++ hidden channel filter doesn't match. filter=" + hiddenChannelFilter
                                + ", current is NOT a hidden channel"
                    )
                    return false
                }
            }

            HiddenChannelFilter.UNHIDDEN -> {
                if (channel.isHidden) {
                    SendbirdLog.debugFormat(
                        "++ hidden channel filter doesn't match. filter=" + hiddenChannelFilter
                                + ", current is a hidden channel"
                    )
                    return false
                }
            }

            HiddenChannelFilter.HIDDEN_ALLOW_AUTO_UNHIDE_ONLY -> {
                // The channel must be hidden and also carry the matching hidden state; a hidden
                // channel in the other hidden state fails.
                if (!(channel.isHidden && channel.hiddenState === HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE)) {
                    SendbirdLog.debugFormat(
                        "++ hidden channel filter doesn't match. filter=" + hiddenChannelFilter
                                + ", current is hidden=" + channel.isHidden + ", hiddenState=" + channel.hiddenState
                    )
                    return false
                }
            }

            HiddenChannelFilter.HIDDEN_PREVENT_AUTO_UNHIDE_ONLY -> {
                if (!(channel.isHidden && channel.hiddenState === HiddenState.HIDDEN_PREVENT_AUTO_UNHIDE)) {
                    SendbirdLog.debugFormat(
                        "++ hidden channel filter doesn't match. filter=" + hiddenChannelFilter
                                + ", current is hidden=" + channel.isHidden + ", hiddenState=" + channel.hiddenState
                    )
                    return false
                }
            }

            else -> {
            }
        }

        // Every listed search field must match: with fields [CHANNEL_NAME, MEMBER_NICKNAME] and
        // query "dev", the name must contain "dev" and some member's nickname must too. Search
        // runs only when both fields and query are set.
        val searchFields = searchFieldsCopy()
        val searchQuery = searchQuery

        if (searchFields != null && searchQuery != null) {
            for (searchField in searchFields) {
                when (searchField) {
                    SearchField.CHANNEL_NAME -> {
                        val channelName = channel.name
                        if (!channelName.contains(
                                searchQuery,
                                ignoreCase = true
                            )
                        ) {
                            SendbirdLog.debugFormat(
                                "++ search filter doesn't match. searchField = $searchField, query = $searchQuery, channel name = $channelName"
                            )
                            return false
                        }
                    }

                    SearchField.MEMBER_NICKNAME -> {
                        // Unlike the membership nickname filters, this search includes the current
                        // user's nickname.
                        val nicknames = channel.members.values.map { it.nickname }
                        if (nicknames.all { !it.contains(searchQuery, true) }) {
                            SendbirdLog.debugFormat(
                                "++ search filter doesn't match. searchField = "
                                        + searchField
                                        + ", query = "
                                        + searchQuery
                                        + " and member doesn't exist"
                            )
                            return false
                        }
                    }

                    else -> {
                    }
                }
            }
        }

        val unreadChannelFilter = unreadChannelFilter

        val unreadMessageCount = channel.unreadMessageCount
        // Only UNREAD_MESSAGE restricts, and it requires a positive unread count.
        if (unreadChannelFilter == UnreadChannelFilter.UNREAD_MESSAGE) {
            if (unreadMessageCount <= 0) {
                SendbirdLog.debugFormat(
                    "++ unread channel filter doesn't match. filter = $unreadChannelFilter, unreadMessageCount = $unreadMessageCount"
                )
                return false
            }
        }

        // Reached only when every check above has passed.
        return true
    }

    /**
     * Each call returns a new list, so matches and toString work on copies and callers cannot
     * change the stored filter.
     */
    fun channelUrls(): List<String>? {
        return channelUrlsFilter?.toList()
    }

    fun customTypes(): List<String>? {
        return customTypesFilter?.toList()
    }

    /** Whether the current user's member state [state] passes the member state [filter]. */
    private fun memberStateMatches(state: MemberState, filter: InviteFilter): Boolean = when (filter) {
        InviteFilter.ALL -> true
        InviteFilter.JOINED_ONLY -> state == MemberState.JOINED
        // The two invite-source variants are not distinguished from INVITED_ONLY: each of them
        // accepts any invited channel.
        InviteFilter.INVITED_ONLY, InviteFilter.INVITED_BY_FRIEND, InviteFilter.INVITED_BY_NON_FRIEND -> state == MemberState.INVITED
    }

    /**
     * Like channelUrls, this returns a new list on each call.
     */
    fun metaDataValuesCopy(): List<String>? {
        return metaDataValues?.toList()
    }

    fun searchFieldsCopy(): List<SearchField>? {
        return searchFields?.toList()
    }

    /**
     * Prints the paging state and most filters; includeChatNotification, the created bounds and
     * the nickname starts-with and exact-match filters are not included.
     */
    override fun toString(): String {
        return "GroupChannelListQuery(" +
                "token='$token'" +
                ", hasNext=$hasNext" +
                ", limit=$limit" +
                ", includeEmpty=$includeEmpty" +
                ", includeFrozen=$includeFrozen" +
                ", includeMetadata=$includeMetadata" +
                ", order=$order" +
                ", metaDataOrderKeyFilter=$metaDataOrderKeyFilter" +
                ", userIdsIncludeFilterQueryType=$userIdsIncludeFilterQueryType" +
                ", searchQuery=$searchQuery" +
                ", searchFields=${searchFieldsCopy()}" +
                ", customTypeStartsWithFilter=$customTypeStartsWithFilter" +
                ", channelUrlsFilter=${channelUrls()}" +
                ", channelNameContainsFilter=$channelNameContainsFilter" +
                ", customTypesFilter=${customTypes()}" +
                ", superChannelFilter=$superChannelFilter" +
                ", publicChannelFilter=$publicChannelFilter" +
                ", unreadChannelFilter=$unreadChannelFilter" +
                ", hiddenChannelFilter=$hiddenChannelFilter" +
                ", myMemberStateFilter=$myMemberStateFilter" +
                ", metaDataKey=$metaDataKey" +
                ", metaDataValues=${metaDataValuesCopy()}" +
                ", metaDataValueStartsWith=$metaDataValueStartsWith" +
                ", nicknameContainsFilter=$nicknameContainsFilter" +
                ", userIdsIncludeFilter=$userIdsIncludeFilter" +
                ", userIdsExactFilter=" + userIdsExactFilter +
                ")"
    }
}
