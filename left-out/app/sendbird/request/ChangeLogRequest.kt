package app.sendbird.request

import api.ChangeLogSource
import encoding.encodedUrl
import endpoint.ApiEndpoint
import filter.MessagePayloadFilter
import maps.putFilterParams
import maps.putIf
import maps.putIfNotNull
import app.message2.ReplyType
import app.socket2.RequestPriority
import params.GroupChannelChangeLogsParams
import app.chat.User2 as User
import app.sdk.util.Either
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight

/**
 * Change-log request, either for the messages of one open or group channel
 * or for the current user's group channels.
 */
class ChangeLogRequest : ChangeLogSource {

    // Group channel request fields (null for channel message requests).
    private val changeLogsParams: GroupChannelChangeLogsParams?
    private val user: User2?
    private val isNotBackSync: Boolean

    // Shared fields used by both.
    private val tokenOrTs: Either<String, Long>

    // Channel message request fields (null for group channel requests).
    private val filterParams: MessagePayloadFilter?
    private val includeReplyType: ReplyType?

    // Shared.
    private var isExplicit: Boolean = false
    /**
     * Built once in the constructor from the endpoint template and the URL-encoded channel URL or
     * user ID.
     */
    private val url: String
    override val okApiType: RequestPriority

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
        this.okApiType = okHttpType
        this.url = if (isOpenChannel) {
            ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS.publicUrl().format(channelUrl.encodedUrl())
        } else {
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_CHANGELOGS.publicUrl().format(channelUrl.encodedUrl())
        }
        // BACK_SYNC requests report false from isCacheable. Every other priority reports true.
        this.isNotBackSync = okHttpType != RequestPriority.BACK_SYNC
    }

    /**
     * Same as the constructor above but with RequestPriority.DEFAULT, so the request is cacheable.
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
        user: User2?,
        okHttpType: RequestPriority,
    ) {
        this.tokenOrTs = tokenOrTimestamp
        // changeLogsParams and user must be assigned before url is built, because getUser()
        // returns null while changeLogsParams is still null.
        this.changeLogsParams = changeLogsParams
        this.user = user
        this.filterParams = null
        this.includeReplyType = null
        this.okApiType = okHttpType
        // Only this constructor sets isExplicit, so is_explicit_request is always sent for group
        // channel requests.
        this.isExplicit = true
        this.url = ApiEndpoint.USERS_USERID_MYGROUPCHANNELS_CHANGELOGS.publicUrl()
            .format(getUser()?.userId.encodedUrl())
        this.isNotBackSync = okHttpType != RequestPriority.BACK_SYNC
    }

    override fun getUrl(): String {
        return url
    }

    override fun getUser(): User2? {
        // A null changeLogsParams marks a channel message request, which never reports a user.
        return when {
            changeLogsParams == null -> null
            else -> user
        }
    }

    override fun getParams(): Map<String, String> {
        return when {
            changeLogsParams == null -> {
                // Channel message change-log sync.
                val map = HashMap<String, String>()
                // Exactly one of token or change_ts is sent, depending on which side of the Either
                // was given.
                when (tokenOrTs) {
                    is EitherLeft -> map.putIfNotNull("token", tokenOrTs.value)
                    is EitherRight -> map["change_ts"] = tokenOrTs.value.toString()
                }
                // The message constructor always sets includeReplyType and filterParams when it
                // leaves changeLogsParams null, so these assertions hold here.
                map["include_reply_type"] = includeReplyType!!.value
                map.putFilterParams(filterParams!!)
                map["include_poll_details"] = "true"
                map
            }
            else -> {
                // Group channel change-log sync.
                val map = HashMap<String, String>()
                when (tokenOrTs) {
                    is EitherLeft -> map.putIfNotNull("token", tokenOrTs.value)
                    is EitherRight -> map["change_ts"] = tokenOrTs.value.toString()
                }
                map["show_member"] = "true"
                map["show_read_receipt"] = "true"
                map["show_delivery_receipt"] = "true"
                map["show_empty"] = changeLogsParams.includeEmpty.toString()
                map["show_frozen"] = changeLogsParams.includeFrozen.toString()
                map["include_chat_notification"] = changeLogsParams.includeChatNotification.toString()
                map.putIf("is_explicit_request", "true") { isExplicit }
                map
            }
        }
    }

    override fun getCustomParams(): Map<String, Any> {
        return when {
            changeLogsParams == null -> emptyMap()
            else -> {
                val map = HashMap<String, Any>()
                val customTypes = changeLogsParams.customTypes
                if (customTypes != null) {
                    // custom_types is left out when the list is null or empty.
                    map.putIf("custom_types", customTypes) { customTypes.isNotEmpty() }
                }
                map
            }
        }
    }

    override fun getHeaders(): Map<String, Any> {
        return when {
            changeLogsParams == null -> emptyMap()
            else -> emptyMap()
        }
    }

    override fun isEnabled(): Boolean {
        return when {
            // isExplicit is only set by the group channel constructor, so channel message requests
            // always report false here.
            changeLogsParams == null -> isExplicit
            else -> true
        }
    }

    override fun isCacheable(): Boolean {
        return isNotBackSync
    }

    override fun isRetryable(): Boolean {
        return true
    }

    override fun isSendable(): Boolean {
        return true
    }

    override fun isSecure(): Boolean {
        return true
    }
}
