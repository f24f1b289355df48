package app.sendbird.request

import app.chat.User2 as User
import mt.MapUtils
import app.socket2.RequestPriority
import api.ChangeLogSource
import endpoint.ApiEndpoint
import sb.SenderIdsLambda
import app.channel.ChannelType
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
     * The channel URL is inserted into the path as given.
     */
    private val url =
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_GAP.publicUrl().format(hugeGapParams.channelUrl)

    /**
     * A LinkedHashMap keeps parameters in insertion order.
     */
    override fun getQueryParams(): Map<String, Any> = LinkedHashMap<String, Any>().also { map ->

        messageListParams.run {
            senderIds?.let { ids -> map.putIf("sender_user_id", ids, SenderIdsLambda(ids, 1)) }
            // custom_types goes here only when the list is non-empty. Otherwise getParams sends
            // "*" instead, so the two never both appear.
            customTypes()?.let { types ->
                map.putIf("custom_types", types) { types.isNotEmpty() }
            }
        }
    }

    override fun getUrl(): String = url

    override fun getUser(): User? = user

    override fun isCacheable(): Boolean = true

    override fun isRetryable(): Boolean = true

    override fun isAuthRequired(): Boolean = true

    override fun getParams(): Map<String, String> = LinkedHashMap<String, String>().also { map ->
        messageListParams.run {
            map.putFilterParams(filterParams)
            map["include_poll_details"] = "true"
            map["message_type"] = messageType.value
            map["reverse"] = reverse.toString()

            // The subchannel flag applies only to open channels.
            if (hugeGapParams.channelType === ChannelType.OPEN) {
                map["show_subchannel_messages_only"] = showSubchannelMessagesOnly.toString()
            }
            // True when customTypes is null or empty, which is the mirror of the check in
            // getQueryParams.
            map.putIf("custom_types", "*") { customTypes()?.isEmpty() != false }
            map["include_reply_type"] = replyType.value

            // Sends both cached windows, each as start/end timestamps plus a cached message count.
            hugeGapParams.run {
                map["prev_start_ts"] = prevStartTs.toString()
                map["prev_end_ts"] = prevEndTs.toString()
                map["prev_cache_count"] = prevCount.toString()
                map["next_start_ts"] = nextStartTs.toString()
                map["next_end_ts"] = nextEndTs.toString()
                map["next_cache_count"] = nextCount.toString()
            }

            // Sent only when true. A false value omits the key entirely.
            map.putIf(
                "checking_continuous_messages",
                checkingContinuous.toString()
            ) { checkingContinuous }
        }
    }

    override fun getExtraHeaders(): MutableMap<String, String> = MapUtils.emptyMap()

    override fun isMultipart(): Boolean = true

    override fun isSecure(): Boolean = true

    override fun getOkHttpType(): RequestPriority = RequestPriority.DEFAULT
}
