/*
 * Describes a change-log query, either for the messages of one open or group channel or for the
 * current user's group channels, with the kind fixed by which constructor ran. The channel kind
 * leaves changeLogsParams null, and every getter switches on that field. params builds query
 * strings from the token or timestamp plus either message payload flags or channel listing flags.
 * listParams adds custom types only for group channels, and currentUser and isCurrentUserRequired
 * are non-null and true only for them. The URL and the back-sync flag are fixed in the constructor
 * from the priority passed in.
 */
package app.sendbird.request

import api.ChangeLogSource
import app.resume.steps.StringUtils
import endpoint.ApiEndpoint
import filter.MessagePayloadFilter
import app.message.ReplyType
import app.socket.RequestPriority
import params.GroupChannelChangeLogsParams
import app.chat.User
import app.sdk.util.Either
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight

/**
 * Change-log request, either for the messages of one open or group channel
 * or for the current user's group channels.
 */
internal class ChangeLogRequest : ChangeLogSource {

    // Group channel request fields (null for channel message requests).
    private val changeLogsParams: GroupChannelChangeLogsParams?
    private val user: User?
    private val isNotBackSync: Boolean

    // Shared fields used by both.
    private val tokenOrTs: Either<String, Long>

    // Channel message request fields (null for group channel requests).
    private val filterParams: MessagePayloadFilter?
    private val includeReplyType: ReplyType?

    // Shared.
    private var isExplicit: Boolean = false
    /**
     * Resolved once in the constructor, with the channel URL or the user ID encoded into the
     * endpoint.
     */
    override val url: String
    override val okHttpType: RequestPriority

    /** Set by the channel sync: whether the sync that sends this request is enabled. */
    var initialized: Boolean = true

    /**
     * Constructor for the message change logs of one open or group channel.
     */
    constructor(
        isOpenChannel: Boolean,
        channelUrl: String,
        tokenOrTimestamp: Either<String, Long>,
        messagePayloadFilter: MessagePayloadFilter,
        replyType: ReplyType,
        okHttpType: RequestPriority,
    ) {
        this.tokenOrTs = tokenOrTimestamp
        this.changeLogsParams = null
        this.user = null
        this.filterParams = messagePayloadFilter
        this.includeReplyType = replyType
        this.okHttpType = okHttpType
        this.url = if (isOpenChannel) {
            ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS.publicUrl().format(StringUtils.encode(channelUrl))
        } else {
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS.publicUrl().format(StringUtils.encode(channelUrl))
        }
        // Any priority other than BACK_SYNC counts as not a back sync; the shorter constructor
        // below passes DEFAULT, so its requests always set this to true.
        this.isNotBackSync = okHttpType != RequestPriority.BACK_SYNC
    }

    /**
     * Channel message form that uses DEFAULT priority.
     */
    constructor(
        isOpenChannel: Boolean,
        channelUrl: String,
        tokenOrTimestamp: Either<String, Long>,
        messagePayloadFilter: MessagePayloadFilter,
        replyType: ReplyType,
    ) : this(isOpenChannel, channelUrl, tokenOrTimestamp, messagePayloadFilter, replyType, RequestPriority.DEFAULT)

    /**
     * Constructor for the change logs of the current user's group channels.
     */
    constructor(
        tokenOrTimestamp: Either<String, Long>,
        changeLogsParams: GroupChannelChangeLogsParams,
        user: User?,
        okHttpType: RequestPriority,
    ) {
        this.tokenOrTs = tokenOrTimestamp
        this.changeLogsParams = changeLogsParams
        this.user = user
        this.filterParams = null
        this.includeReplyType = null
        this.okHttpType = okHttpType
        // Only the group channel constructor sets isExplicit, so only these requests send
        // is_explicit_request.
        this.isExplicit = true
        // currentUser reads changeLogsParams and user, which is why both are assigned before the
        // URL is built.
        this.url = ApiEndpoint.USERS_USERID_MYGROUPCHANNELS_CHANGELOGS.publicUrl()
            .format(StringUtils.encode(currentUser?.userId ?: ""))
        this.isNotBackSync = okHttpType != RequestPriority.BACK_SYNC
    }

    override val currentUser: User?
        get() = when {
            changeLogsParams == null -> null
            else -> user
        }

    override val isCurrentUserRequired: Boolean get() = changeLogsParams != null

    override val params: Map<String, String>
        get() = when {
            changeLogsParams == null -> {
                // Channel message change-log sync.
                val map = HashMap<String, String>()
                // A Left carries a token and adds it only when its value is non-null, so a null
                // token adds neither key; a Right always adds change_ts, e.g. Right(42) gives
                // change_ts "42".
                when (tokenOrTs) {
                    is EitherLeft -> tokenOrTs.value?.let { map["token"] = it }
                    is EitherRight -> map["change_ts"] = tokenOrTs.value.toString()
                }
                // These !! hold because the channel constructor, the only path that leaves
                // changeLogsParams null, always sets includeReplyType and filterParams.
                map["include_reply_type"] = includeReplyType!!.value
                filterParams!!.let { filter ->
                    map["with_sorted_meta_array"] = filter.includeMetaArray.toString()
                    map["include_reactions"] = filter.includeReactions.toString()
                    map["include_thread_info"] = filter.includeThreadInfo.toString()
                    map["include_parent_message_info"] = filter.includeParentMessageInfo.toString()
                }
                // Poll details are always requested, whatever the filter holds.
                map["include_poll_details"] = "true"
                map
            }
            else -> {
                // Group channel change-log sync.
                val map = HashMap<String, String>()
                when (tokenOrTs) {
                    is EitherLeft -> tokenOrTs.value?.let { map["token"] = it }
                    is EitherRight -> map["change_ts"] = tokenOrTs.value.toString()
                }
                map["show_member"] = "true"
                map["show_read_receipt"] = "true"
                map["show_delivery_receipt"] = "true"
                map["show_empty"] = changeLogsParams.includeEmpty.toString()
                map["show_frozen"] = changeLogsParams.includeFrozen.toString()
                map["include_chat_notification"] = changeLogsParams.includeChatNotification.toString()
                if (isExplicit) map["is_explicit_request"] = "true"
                map
            }
        }

    override val listParams: Map<String, Collection<String>>
        get() = when {
            changeLogsParams == null -> emptyMap()
            else -> {
                val map = HashMap<String, Collection<String>>()
                val customTypes = changeLogsParams.customTypes
                // A null or empty custom type list adds no entry, so the map stays empty rather
                // than carrying an empty list.
                if (customTypes != null) {
                    if (customTypes.isNotEmpty()) map["custom_types"] = customTypes
                }
                map
            }
        }
}
