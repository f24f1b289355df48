/*
 * Builds the query for checking a message gap on the group channel messages gap endpoint,
 * described by cached timestamp ranges and counts on either side of the gap. Single-value filters
 * come from params and multi-value filters from listParams. Both getters build a new ordered map
 * on each read from messageListParams and hugeGapParams, so changes to those objects show up in
 * the next request.
 */
package app.sendbird.request

import app.chat.User
import app.resume.steps.StringUtils
import app.socket.RequestPriority
import api.ChangeLogSource
import endpoint.ApiEndpoint
import app.channel.ChannelType
import app.channel.MessageTypeFilter
import params.GapCheckParams
import params.MessageListParams
import app.compose.util.putFilterParams
import app.compose.util.putIf

internal class MessageGapRequest(
    private val messageListParams: MessageListParams,
    private val hugeGapParams: GapCheckParams,
    private val checkingContinuous: Boolean,
    private val user: User?
) : ChangeLogSource {
    /**
     * The channel URL is inserted into the path encoded, as the other message requests do.
     */
    override val url =
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_GAP.publicUrl().format(StringUtils.encode(hugeGapParams.channelUrl))

    override val listParams: Map<String, Collection<String>> get() = LinkedHashMap<String, Collection<String>>().also { map ->

        messageListParams.run {
            // Sender IDs are sent under sender_user_id and only when the collection is non-empty;
            // both null and empty leave the key out.
            senderIds?.let { ids -> if (ids.isNotEmpty()) map["sender_user_id"] = ids }
            // custom_types goes here only when the list is non-empty. Otherwise params sends
            // "*" instead, so the two never both appear.
            customTypes?.let { types ->
                if (types.isNotEmpty()) map["custom_types"] = types
            }
        }
    }

    override val currentUser: User? get() = user

    fun isCacheable(): Boolean = true

    fun isRetryable(): Boolean = true

    fun isAuthRequired(): Boolean = true

    override val params: Map<String, String> get() = LinkedHashMap<String, String>().also { map ->
        messageListParams.run {
            map.putFilterParams(messagePayloadFilter)
            map["include_poll_details"] = "true"
            // ALL sends no message_type, as in MessageListRequest.
            if (messageTypeFilter != MessageTypeFilter.ALL) map["message_type"] = messageTypeFilter.value
            map["reverse"] = shouldReverse.toString()

            // show_subchannel_messages_only is sent only for open channels, as either "true" or
            // "false".
            if (hugeGapParams.channelType === ChannelType.OPEN) {
                map["show_subchannel_messages_only"] = showSubchannelMessagesOnly.toString()
            }
            // True when customTypes is null or empty, which is the mirror of the check in
            // listParams.
            map.putIf("custom_types", "*") { customTypes?.isEmpty() != false }
            map["include_reply_type"] = replyType.value

            hugeGapParams.run {
                // Each side of the gap is sent as a start timestamp, an end timestamp and a cached
                // message count, first for the previous range and then for the next.
                map["prev_start_ts"] = prevStartTs.toString()
                map["prev_end_ts"] = prevEndTs.toString()
                map["prev_cache_count"] = prevCount.toString()
                map["next_start_ts"] = nextStartTs.toString()
                map["next_end_ts"] = nextEndTs.toString()
                map["next_cache_count"] = nextCount.toString()
            }

            // The value is checkingContinuous.toString() and the guard is checkingContinuous
            // itself, so whenever the guard holds, the value sent is "true".
            map.putIf(
                "checking_continuous_messages",
                checkingContinuous.toString()
            ) { checkingContinuous }
        }
    }

    fun getExtraHeaders(): MutableMap<String, String> = mutableMapOf()

    fun isMultipart(): Boolean = true

    fun isSecure(): Boolean = true

    override val okHttpType: RequestPriority get() = RequestPriority.DEFAULT
}
