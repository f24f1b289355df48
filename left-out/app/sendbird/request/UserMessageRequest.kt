package app.sendbird.request

import api.ApiRequest
import com.sendbird.android.params.UserMessageCreateParams
import com.sendbird.android.shadow.com.google.gson.JsonObject
import json.toRequestBody
import encoding.encodedUrl
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import jsonutil.putCollection
import jsonutil.putStringIfNotNull
import jsonutil.putValue
import jsonutil.putWhen
import app.message2.MessageSender
import app.message2.MessageStatus
import app.socket2.RequestPriority
import app.channel.MessageTypeFilter
import app.chat.User2 as User

/**
 * User message send request.
 */
class UserMessageRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    requestId: String,
    private val params: UserMessageCreateParams,
    private val user: User2?,
) : ApiRequest {

    private val url: String = if (isOpenChannel) {
        ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES.publicUrl().format(channelUrl.encodedUrl())
    } else {
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES.publicUrl().format(channelUrl.encodedUrl())
    }

    /**
     * The body is built once, when the request is constructed, and toJson wraps that same object
     * on every call.
     */
    private val json = JsonObject().apply {
        addProperty("message_type", MessageTypeFilter.USER.value)
        putValue("user_id", user?.userId)
        putStringIfNotNull("req_id", requestId)
        // A parentMessageId of 0 or less means no parent, so the field is left out.
        putWhen("parent_message_id", params.parentMessageId) { params.parentMessageId > 0L }
        addProperty("message", params.message)
        putValue("data", params.data)
        putValue("custom_type", params.customType)
        putValue("mention_type", params.mentionType.value)
        putValue("mentioned_message_template", params.mentionedMessageTemplate)
        // mentioned_user_ids is sent only for user mentions. Other mention types omit it even if
        // ids are set.
        when (params.mentionType) {
            MessageSender.USERS -> {
                putCollection("mentioned_user_ids", params.mentionedUserIds)
            }

            else -> {
                // NOP
            }
        }
        // Only SUPPRESS is written. Any other delivery option leaves push_option out.
        putWhen("push_option", "suppress") { params.pushNotificationDeliveryOption == MessageStatus.SUPPRESS }
        putValue("sorted_metaarray", params.metaArrays?.map { metaArray ->
            metaArray.toJson()
        })
        putValue("target_langs", params.translationTargetLanguages)
        putValue(
            "apple_critical_alert_options",
            params.appleCriticalAlertOptions
        )
        // reply_to_channel and pin_message are sent only when true.
        putWhen("reply_to_channel", true) { params.replyToChannel }
        putValue("poll_id", params.pollId)
        putWhen("pin_message", true) { params.isPinnedMessage }
    }

    override fun toJson(): RequestBody {
        return json.toRequestBody()
    }

    override fun getUrl(): String {
        return url
    }

    override fun getUser(): User2? {
        return user
    }

    override fun isCacheable(): Boolean {
        return true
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

    override fun getHeaders(): Map<String, Any> {
        return emptyMap()
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override val okApiType: RequestPriority
        get() = RequestPriority.DEFAULT
}
