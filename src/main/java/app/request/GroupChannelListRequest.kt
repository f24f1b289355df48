/*
 * Turns the filter values captured at construction into the request for one page of channels. url
 * fills the endpoint with the encoded id of the current user, params holds each single-valued
 * filter as a string, and listParams holds the multi-valued ones. Options reach the wire through
 * wire() and its WIRE table.
 */
package app.request

import api.ChangeLogSource
import app.chat.User
import app.resume.steps.StringUtils
import app.socket.RequestPriority
import endpoint.ApiEndpoint

/**
 * One page of the current user's group channels: GET users/{user_id}/my_group_channels with the
 * query's filters, from [token] (empty for the first page). The answer holds "channels" and
 * "next" (the next page's token, empty at the end).
 */
internal class GroupChannelListRequest(
    private val token: String?,
    private val limit: Int,
    private val includeEmpty: Boolean,
    private val includeFrozen: Boolean,
    private val order: Any?,
    private val metaDataOrderKeyFilter: String?,
    private val membershipFilter: Any?,
    private val userIds: Collection<String>?,
    private val userIdsIncludeFilterQueryType: Any?,
    private val searchQuery: String?,
    private val searchFields: Collection<Any>?,
    private val customTypeStartsWithFilter: String?,
    private val myMemberStateFilter: Any?,
    private val channelUrlsFilter: Collection<String>?,
    private val channelNameContainsFilter: String?,
    private val customTypesFilter: Collection<String>?,
    private val includeMetadata: Boolean,
    private val superChannelFilter: Any?,
    private val publicChannelFilter: Any?,
    private val unreadChannelFilter: Any?,
    private val hiddenChannelFilter: Any?,
    private val metaDataKey: String?,
    private val metaDataValues: Collection<String>?,
    private val metaDataValueStartsWith: String?,
    private val includeChatNotification: Boolean,
    private val createdBefore: Long?,
    private val createdAfter: Long?,
    private val showRead: Boolean,
    override val currentUser: User?,
    override val okHttpType: RequestPriority = RequestPriority.DEFAULT,
) : ChangeLogSource {
    /** Set by the channel sync: whether the sync that sends this page is enabled. */
    var initialized: Boolean = true

    /**
     * Stays true because the path below embeds the current user's id.
     */
    override val isCurrentUserRequired: Boolean get() = true

    /**
     * The encoded user id fills the endpoint template, e.g. "a b" becomes "a%20b". A null user
     * leaves an empty segment.
     */
    override val url: String
        get() = ApiEndpoint.USERS_USERID_MYGROUPCHANNELS.publicUrl().format(StringUtils.encode(currentUser?.userId ?: ""))

    /**
     * Rebuilt on each read; the LinkedHashMap keeps the keys in the order they are put below.
     */
    override val params: Map<String, String>
        get() = LinkedHashMap<String, String>().apply {
            // A null or empty token is left out, which is how the first page is asked for.
            token?.takeIf { it.isNotEmpty() }?.let { put("token", it) }
            put("limit", limit.toString())
            // Without an order option the server gets latest_last_message.
            put("order", wire(order) ?: "latest_last_message")
            metaDataOrderKeyFilter?.let { put("metadata_order_key", it) }
            // These three are sent as true whatever the query holds.
            put("show_member", "true")
            put("show_read_receipt", "true")
            put("show_delivery_receipt", "true")
            put("show_empty", includeEmpty.toString())
            put("show_frozen", includeFrozen.toString())
            put("show_metadata", includeMetadata.toString())
            put("include_chat_notification", includeChatNotification.toString())
            // Unlike the flags above, show_read is sent only when set; false leaves the key out.
            if (showRead) put("show_read", "true")
            // The membership filter names the key: MEMBERS_INCLUDE_IN with ids a and b gives
            // members_include_in=a,b. With no filter or no ids, nothing is sent.
            wire(membershipFilter)?.let { filter ->
                userIds?.takeIf { it.isNotEmpty() }?.let { put("members_$filter", it.joinToString(",")) }
            }
            wire(userIdsIncludeFilterQueryType)?.let { put("query_type", it) }
            searchQuery?.let { put("search_query", it) }
            // Each field goes through wire, e.g. MEMBERS_NICKNAME_CONTAINS becomes
            // nickname_contains; an empty collection sends nothing.
            searchFields?.takeIf { it.isNotEmpty() }?.let { fields -> put("search_fields", fields.mapNotNull { wire(it) }.joinToString(",")) }
            customTypeStartsWithFilter?.let { put("custom_type_startswith", it) }
            wire(myMemberStateFilter)?.let { put("member_state_filter", it) }
            channelNameContainsFilter?.let { put("name_contains", it) }
            // These modes map through WIRE, e.g. SUPER_CHANNEL_ONLY to super and HIDDEN to
            // hidden_only; null filters are skipped.
            wire(superChannelFilter)?.let { put("super_mode", it) }
            wire(publicChannelFilter)?.let { put("public_mode", it) }
            wire(unreadChannelFilter)?.let { put("unread_filter", it) }
            wire(hiddenChannelFilter)?.let { put("hidden_mode", it) }
            metaDataKey?.let { put("metadata_key", it) }
            metaDataValueStartsWith?.let { put("metadata_value_startswith", it) }
            createdBefore?.let { put("created_before", it.toString()) }
            createdAfter?.let { put("created_after", it.toString()) }
        }

    /**
     * Multi-valued filters stay collections, apart from params; null or empty ones are left out.
     */
    override val listParams: Map<String, Collection<String>>
        get() = LinkedHashMap<String, Collection<String>>().apply {
            channelUrlsFilter?.takeIf { it.isNotEmpty() }?.let { put("channel_urls", it) }
            customTypesFilter?.takeIf { it.isNotEmpty() }?.let { put("custom_types", it) }
            metaDataValues?.takeIf { it.isNotEmpty() }?.let { put("metadata_values", it) }
        }

    /**
     * Keys are enum constant names. The MEMBERS_ID_ names share their values with the plain
     * MEMBERS_ names, so both give the same key.
     */
    private companion object {
        /** The API's value for a filter option: a string as it is, an enum by its name. */
        val WIRE = mapOf(
            "JOINED" to "joined_only", "INVITED" to "invited_only",
            "INVITED_BY_FRIEND" to "invited_by_friend", "INVITED_BY_NON_FRIEND" to "invited_by_non_friend",
            "SUPER_CHANNEL_ONLY" to "super", "NONSUPER_CHANNEL_ONLY" to "nonsuper", "BROADCAST_CHANNEL_ONLY" to "broadcast_only",
            "EXCLUSIVE_CHANNEL_ONLY" to "exclusive_only",
            "PUBLIC" to "public", "PRIVATE" to "private",
            "UNREAD_MESSAGE" to "unread_message",
            "UNHIDDEN" to "unhidden_only", "HIDDEN" to "hidden_only",
            "HIDDEN_ALLOW_AUTO_UNHIDE" to "hidden_allow_auto_unhide", "HIDDEN_PREVENT_AUTO_UNHIDE" to "hidden_prevent_auto_unhide",
            "MEMBERS_EXACTLY_IN" to "exactly_in", "MEMBERS_INCLUDE_IN" to "include_in",
            "MEMBERS_ID_EXACTLY_IN" to "exactly_in", "MEMBERS_ID_INCLUDE_IN" to "include_in",
            "MEMBERS_NICKNAME_CONTAINS" to "nickname_contains", "MEMBERS_NICKNAME_STARTS_WITH" to "nickname_startswith",
            "MEMBERS_NICKNAME_EXACT_MATCH" to "nickname",
        )

        /**
         * Null gives null, so callers skip the key, and other options that are neither strings nor
         * enums use toString. An enum absent from WIRE goes as its lower-cased name, e.g. LATEST
         * as latest.
         */
        fun wire(option: Any?): String? = when (option) {
            null -> null
            is String -> option
            is Enum<*> -> WIRE[option.name] ?: option.name.lowercase()
            else -> option.toString()
        }
    }
}
