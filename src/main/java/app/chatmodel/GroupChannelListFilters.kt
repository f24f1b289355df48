package app.chatmodel

/*
 * The filters of a group channel list query (GroupChannelListQueryParams, GroupChannelListQuery,
 * the channel list request). [value] is what the list request sends.
 */

/** Whether the member filters of a query must all match (AND) or one is enough (OR). */
enum class CombineOperator(val value: String) { AND("AND"), OR("OR") }

enum class HiddenChannelFilter(val value: String) {
    UNHIDDEN("unhidden_only"),
    HIDDEN_ONLY("hidden_only"),
    HIDDEN_ALLOW_AUTO_UNHIDE_ONLY("hidden_allow_auto_unhide"),
    HIDDEN_PREVENT_AUTO_UNHIDE_ONLY("hidden_prevent_auto_unhide"),
    ALL("all"),
}

/** The current user's member state the channels must have. */
enum class InviteFilter(val value: String) {
    ALL("all"),
    JOINED_ONLY("joined_only"),
    INVITED_ONLY("invited_only"),
    INVITED_BY_FRIEND("invited_by_friend"),
    INVITED_BY_NON_FRIEND("invited_by_non_friend"),
}

/** How the members of the channels are matched: by user ids or by nickname. */
enum class MembershipFilter {
    ALL,
    MEMBERS_ID_EXACTLY_IN,
    MEMBERS_ID_INCLUDE_IN,
    MEMBERS_NICKNAME_CONTAINS,
    MEMBERS_NICKNAME_EXACT_MATCH,
    MEMBERS_NICKNAME_STARTS_WITH,
}

enum class PublicChannelFilter(val value: String) { ALL("all"), PUBLIC("public"), PRIVATE("private") }

enum class UnreadChannelFilter(val value: String) { ALL("all"), UNREAD_MESSAGE("unread_message") }

/** The member state of the members a member list query returns. */
enum class MemberStateFilter(val value: String) {
    ALL("all"),
    JOINED_ONLY("joined_only"),
    INVITED_ONLY("invited_only"),
    INVITED_BY_FRIEND("invited_by_friend"),
    INVITED_BY_NON_FRIEND("invited_by_non_friend"),
}

/** What a channel list search looks in. */
enum class SearchField(val value: String) { CHANNEL_NAME("channel_name"), MEMBER_NICKNAME("member_nickname") }
