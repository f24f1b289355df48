/*
 * Each constant holds one path, and the version prefix is joined on only when a url is requested,
 * either public or SDK-internal. Callers fill each "%s" in order, left to right.
 */
package endpoint

/**
 * REST paths of the chat service, relative to its base URL. "%s" parts are filled with
 * String.format (URL-encoded channel urls, user ids, message ids). publicUrl() is the public API
 * path; url(true) the SDK-internal one.
 */
enum class ApiEndpoint(private val path: String) {
    GROUPCHANNELS("/group_channels"),
    GROUPCHANNELS_CHANNELURL("/group_channels/%s"),
    GROUPCHANNELS_CHANNELURL_MESSAGES("/group_channels/%s/messages"),
    /**
     * Two placeholders: the channel url first, then the message id.
     */
    GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID("/group_channels/%s/messages/%s"),
    GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS("/group_channels/%s/messages/%s/reactions"),
    /**
     * Three placeholders, in order: channel url, message id, feedback id.
     */
    GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_FEEDBACKS_FEEDBACKID("/group_channels/%s/messages/%s/feedbacks/%s"),
    GROUPCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS("/group_channels/%s/messages/changelogs"),
    /**
     * The gap query sits beside the channel's messages path, not under it.
     */
    GROUPCHANNELS_CHANNELURL_MESSAGES_GAP("/group_channels/%s/messages_gap"),
    GROUPCHANNELS_CHANNELURL_MESSAGES_MARKASREAD("/group_channels/%s/messages/mark_as_read"),
    GROUPCHANNELS_CHANNELURL_MESSAGES_SUBMITFORM("/group_channels/%s/messages/%s/submit_form"),
    GROUPCHANNELS_CHANNELURL_LEAVE("/group_channels/%s/leave"),
    GROUPCHANNELS_CHANNELURL_INVITE("/group_channels/%s/invite"),
    GROUPCHANNELS_CHANNELURL_FREEZE("/group_channels/%s/freeze"),
    GROUPCHANNELS_CHANNELURL_BAN("/group_channels/%s/ban"),
    GROUPCHANNELS_CHANNELURL_BAN_USERID("/group_channels/%s/ban/%s"),
    GROUPCHANNELS_CHANNELURL_MUTE("/group_channels/%s/mute"),
    GROUPCHANNELS_CHANNELURL_MUTE_USERID("/group_channels/%s/mute/%s"),
    GROUPCHANNELS_CHANNELURL_OPERATORS("/group_channels/%s/operators"),
    OPENCHANNELS_CHANNELURL("/open_channels/%s"),
    OPENCHANNELS_CHANNELURL_MESSAGES("/open_channels/%s/messages"),
    OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID("/open_channels/%s/messages/%s"),
    OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS("/open_channels/%s/messages/%s/reactions"),
    OPENCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS("/open_channels/%s/messages/changelogs"),
    OPENCHANNELS_CHANNELURL_MESSAGES_SUBMITFORM("/open_channels/%s/messages/%s/submit_form"),
    OPENCHANNELS_CHANNELURL_BAN("/open_channels/%s/ban"),
    OPENCHANNELS_CHANNELURL_BAN_USERID("/open_channels/%s/ban/%s"),
    OPENCHANNELS_CHANNELURL_MUTE("/open_channels/%s/mute"),
    OPENCHANNELS_CHANNELURL_MUTE_USERID("/open_channels/%s/mute/%s"),
    OPENCHANNELS_CHANNELURL_OPERATORS("/open_channels/%s/operators"),
    /**
     * A user path takes only the user id; the paths under it add further segments after it.
     */
    USERS_USERID("/users/%s"),
    USERS_USERID_SESSION_KEY("/users/%s/session_key"),
    USERS_USERID_LOGIN("/users/%s/login"),
    USERS_USERID_MYGROUPCHANNELS("/users/%s/my_group_channels"),
    USERS_USERID_MYGROUPCHANNELS_CHANGELOGS("/users/%s/my_group_channels/changelogs"),
    USERS_USERID_PUSH_UPDATE("/users/%s/push"),
    USERS_USERID_PUSH_REGISTER("/users/%s/push/%s"),
    USERS_USERID_PUSHPREFERENCE_CHANNELURL("/users/%s/push_preference/%s"),
    /**
     * No placeholder: the upload path is used as it stands.
     */
    STORAGE_FILE("/storage/file"),
    PUSH_DELIVERY("/push/delivery"),
    EMOJI_CATEGORIES("/emoji_categories"),
    NOTIFICATIONS_SETTINGS("/notifications/settings"),
    NOTIFICATIONS_TEMPLATES_TEMPLATEID("/notifications/templates/%s");

    /**
     * Always uses the public prefix. For example, GROUPCHANNELS_CHANNELURL gives
     * "/v3/group_channels/%s", which String.format with "abc" turns into "/v3/group_channels/abc".
     */
    fun publicUrl(): String = PUBLIC_PREFIX + path

    /**
     * url(false) equals publicUrl(). url(true) inserts "/sdk" after the version, so
     * USERS_USERID_LOGIN becomes "/v3/sdk/users/%s/login".
     */
    fun url(internal: Boolean): String = (if (internal) INTERNAL_PREFIX else PUBLIC_PREFIX) + path

    /**
     * Both prefixes start with the same version, so internal paths stay under the public one.
     */
    private companion object {
        const val PUBLIC_PREFIX = "/v3"
        const val INTERNAL_PREFIX = "/v3/sdk"
    }
}
