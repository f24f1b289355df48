package app.sendbird.request

import app.chat.User2 as User
import mt.CollectionUtils
import mt.MapUtils
import app.socket2.RequestPriority
import api.ChangeLogSource
import endpoint.ApiEndpoint
import app.resume.steps.StringUtils
import app.channel.MessageTypeFilter
import app.sdk.util.Either
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import app.message2.ReplyType
import params.BaseListParams
import params.MessageHistoryParams
import params.MessageListParams
import app.compose.util.putFilterParams
import app.compose.util.putIf
import app.compose.util.putIfNotNull

class MessageListRequest(
    private val isOpenChannel: Boolean,
    channelUrl: String,
    private val parentMessageId: Long,
    idOrTimestamp: EitherRight,
    private val messageListParams: BaseListParams,
    private val includeSubchannel: Boolean = true,
    private val checkingContinuous: Boolean = false,
    private val checkingHasNext: Boolean = false,
    private val okHttpType: RequestPriority = RequestPriority.DEFAULT
) : ChangeLogSource {

    /**
     * Stored as Either so the when in getParams can branch on Left and Right.
     */
    private val idOrTimestamp: Either = idOrTimestamp

    private val url =
        if (isOpenChannel)
            ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES.publicUrl().run { format(StringUtils.encode(channelUrl)) }
        else
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES.publicUrl().run { format(StringUtils.encode(channelUrl)) }

    /**
     * BACK_SYNC requests are never cacheable. Every other priority is.
     */
    private val isCacheable = okHttpType !== RequestPriority.BACK_SYNC

    override fun getUrl(): String = url

    override fun getQueryParams(): Map<String, Any> = LinkedHashMap<String, Any>().also { map ->
        val customTypes = messageListParams.customTypes
        // Sender ids are converted to a list and sent only when non-empty.
        val senderIds = messageListParams.senderIds?.let { CollectionUtils.toList(it) }
        // The custom_types list goes here only when non-empty. Otherwise getParams sends "*", so
        // exactly one form is sent.
        if (!customTypes.isNullOrEmpty()) map["custom_types"] = customTypes
        if (!senderIds.isNullOrEmpty()) map["sender_ids"] = senderIds
    }

    override fun getUser(): User? = null

    override fun isCacheable(): Boolean = isCacheable

    override fun isRetryable(): Boolean = true

    override fun isAuthRequired(): Boolean = includeSubchannel

    override fun getParams(): Map<String, String> = LinkedHashMap<String, String>().also { map ->
        map["is_sdk"] = "true"

        // Zero or negative ids omit parent_message_id.
        if (parentMessageId > 0L) map["parent_message_id"] = parentMessageId.toString()

        when (idOrTimestamp) {
            is EitherLeft -> map["message_id"] = idOrTimestamp.value.toLong().toString()
            is EitherRight -> map["message_ts"] = idOrTimestamp.value.toLong().toString()
            else -> {}
        }

        (messageListParams).also { params ->
            map["prev_limit"] = params.prevLimit.toString()
            map["next_limit"] = params.nextLimit.toString()
            map["reverse"] = params.reverse.toString()
            // && binds tighter than ||. For example, prevLimit 20 and nextLimit 20 send "true"
            // even when include is false. With prevLimit 0, the value follows params.include.
            map["include"] = (params.include || params.prevLimit > 0 && params.nextLimit > 0).toString()
            map.putIfNotNull(
                "message_type",
                when (params.messageType) {
                    // ALL sends no message_type at all.
                    MessageTypeFilter.ALL -> null
                    else -> params.messageType.value
                }
            )
            if (params.customTypes.isNullOrEmpty()) map["custom_types"] = "*"
            map.putFilterParams(params.filterParams)
            map["include_poll_details"] = "true"

            // MessageListParams supply their own reply type, and MessageHistoryParams always send
            // ALL. Other BaseListParams send no include_reply_type.
            if (params is MessageListParams) {
                map["include_reply_type"] = params.replyType.value
                // Requires both the flag and an open channel. Group channels never send it.
                if (params.showSubchannelMessagesOnly && isOpenChannel) {
                    map["show_subchannel_messages_only"] = "true"
                }
            } else if (params is MessageHistoryParams) {
                map["include_reply_type"] = ReplyType.ALL.value
            }
        }

        // Both check flags are sent only when true.
        map.putIf(
            "checking_continuous_messages",
            checkingContinuous.toString()
        ) { checkingContinuous }
        map.putIf("checking_has_next", checkingHasNext.toString()) { checkingHasNext }
    }

    override fun getExtraHeaders(): MutableMap<String, String> = MapUtils.emptyMap()

    override fun isMultipart(): Boolean = false

    override fun isSecure(): Boolean = true

    override fun getOkHttpType(): RequestPriority = okHttpType
}
