/*
 * Builds the query for loading messages around an anchor in an open or group channel, optionally
 * within a thread. The anchor is either a message ID or a timestamp, carried as the two sides of
 * an Either. params turns the anchor and the list settings into single values, while listParams
 * adds the multi-value filters. The request's priority also decides whether the result may be
 * cached.
 */
package app.sendbird.request

import app.chat.User
import app.socket.RequestPriority
import api.ChangeLogSource
import endpoint.ApiEndpoint
import app.resume.steps.StringUtils
import app.channel.MessageTypeFilter
import app.sdk.util.Either
import app.sdk.util.EitherLeft
import app.sdk.util.EitherRight
import app.message.ReplyType
import params.BaseListParams
import params.MessageListParams
import app.compose.util.putFilterParams
import app.compose.util.putIf
import app.compose.util.putIfNotNull

internal class MessageListRequest(
    private val isOpenChannel: Boolean,
    channelUrl: String,
    private val parentMessageId: Long,
    idOrTimestamp: Either<Long, Long>,
    private val messageListParams: BaseListParams,
    private val includeSubchannel: Boolean = true,
    private val checkingContinuous: Boolean = false,
    private val checkingHasNext: Boolean = false,
    override val okHttpType: RequestPriority = RequestPriority.DEFAULT
) : ChangeLogSource {

    private val idOrTimestamp: Either<Long, Long> = idOrTimestamp

    override val url =
        if (isOpenChannel)
            ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES.publicUrl().run { format(StringUtils.encode(channelUrl)) }
        else
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES.publicUrl().run { format(StringUtils.encode(channelUrl)) }

    /**
     * Results fetched with BACK_SYNC priority are not cacheable, while every other priority is.
     */
    private val isCacheable = okHttpType !== RequestPriority.BACK_SYNC

    override val listParams: Map<String, Collection<String>> get() = LinkedHashMap<String, Collection<String>>().also { map ->
        val customTypes = messageListParams.customTypes
        val senderIds = messageListParams.senderIds?.toList()
        if (!customTypes.isNullOrEmpty()) map["custom_types"] = customTypes
        // Sender IDs go under sender_ids here, not sender_user_id as in the gap request; as with
        // custom_types, the key is left out when the list is null or empty.
        if (!senderIds.isNullOrEmpty()) map["sender_ids"] = senderIds
    }

    fun isCacheable(): Boolean = isCacheable

    fun isRetryable(): Boolean = true

    fun isAuthRequired(): Boolean = includeSubchannel

    override val params: Map<String, String> get() = LinkedHashMap<String, String>().also { map ->
        map["is_sdk"] = "true"

        // A zero or negative ID leaves parent_message_id out.
        if (parentMessageId > 0L) map["parent_message_id"] = parentMessageId.toString()

        // A left value becomes message_id and a right value becomes message_ts; any other Either
        // adds neither key.
        when (idOrTimestamp) {
            is EitherLeft -> map["message_id"] = idOrTimestamp.value.toLong().toString()
            is EitherRight -> map["message_ts"] = idOrTimestamp.value.toLong().toString()
            else -> {}
        }

        (messageListParams).also { params ->
            map["prev_limit"] = params.previousResultSize.toString()
            map["next_limit"] = params.nextResultSize.toString()
            map["reverse"] = params.shouldReverse.toString()
            // Example: prev 20, next 20 and isInclusive false give "true"; prev 20 and next 0 give
            // "false" unless isInclusive is set.
            map["include"] = (params.isInclusive || params.previousResultSize > 0 && params.nextResultSize > 0).toString()
            map.putIfNotNull(
                "message_type",
                when (params.messageTypeFilter) {
                    MessageTypeFilter.ALL -> null
                    else -> params.messageTypeFilter.value
                }
            )
            // This mirrors listParams: a non-empty list is sent there, otherwise "*" is sent here,
            // so the two never both appear.
            if (params.customTypes.isNullOrEmpty()) map["custom_types"] = "*"
            map.putFilterParams(params.messagePayloadFilter)
            map["include_poll_details"] = "true"

            // Only MessageListParams carry a reply type and the subchannel flag; the flag is sent
            // only for open channels and only as "true".
            if (params is MessageListParams) {
                map["include_reply_type"] = params.replyType.value
                if (params.showSubchannelMessagesOnly && isOpenChannel) {
                    map["show_subchannel_messages_only"] = "true"
                }
            }
            // MessageHistoryParams (not in the build) send include_reply_type ALL.
        }

        map.putIf(
            "checking_continuous_messages",
            checkingContinuous.toString()
        ) { checkingContinuous }
        map.putIf("checking_has_next", checkingHasNext.toString()) { checkingHasNext }
    }

    fun isMultipart(): Boolean = false

    fun isSecure(): Boolean = true
}
