/*
 * Builds the request that sends a text user message to an open or group channel from a
 * UserMessageCreateParams and the sending user. Unlike the file message request, the JSON object
 * is filled once, while the object is constructed, so params is read only then. toJson and
 * requestBody serialize that same object on every call.
 */
package app.sendbird.request

import api.ApiRequest
import app.chat.User
import com.sendbird.android.params.UserMessageCreateParams
import com.google.gson.JsonObject
import json.toRequestBody
import app.resume.steps.StringUtils
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import json.putCollection
import json.putValue
import json.putIf
import app.message.MessageSender
import app.message.PushNotificationDeliveryOption
import app.socket.RequestPriority
import app.channel.MessageTypeFilter

/**
 * User message send request.
 */
internal class UserMessageRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    requestId: String,
    private val params: UserMessageCreateParams,
    private val user: User?,
) : ApiRequest {

    private val requestUrl: String = if (isOpenChannel) {
        ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES.publicUrl().format(StringUtils.encode(channelUrl))
    } else {
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES.publicUrl().format(StringUtils.encode(channelUrl))
    }

    /**
     * Filled in the property initializer after requestUrl, using the constructor's requestId,
     * which is not kept as a field.
     */
    private val json = JsonObject().apply {
        addProperty("message_type", MessageTypeFilter.USER.value)
        putValue("user_id", user?.userId)
        putValue("req_id", requestId)
        // A parentMessageId of 0 or less leaves parent_message_id out, so the message is sent
        // without a parent.
        putIf("parent_message_id", params.parentMessageId) { params.parentMessageId > 0L }
        addProperty("message", params.message)
        putValue("data", params.data)
        putValue("custom_type", params.customType)
        putValue("mention_type", params.mentionType?.value)
        putValue("mentioned_message_template", params.mentionedMessageTemplate)
        // Mentioned user IDs go out only for the USERS mention type, while mention_type and the
        // template above are written whatever the type.
        when (params.mentionType) {
            MessageSender.USERS -> {
                putCollection("mentioned_user_ids", params.mentionedUserIds)
            }

            else -> {
                // NOP
            }
        }
        putIf("push_option", "suppress") { params.pushNotificationDeliveryOption == PushNotificationDeliveryOption.SUPPRESS }
        putValue("sorted_metaarray", params.metaArrays?.map { metaArray ->
            metaArray.toJson()
        })
        putValue("target_langs", params.translationTargetLanguages)
        putValue(
            "apple_critical_alert_options",
            params.appleCriticalAlertOptions?.toJson()
        )
        // reply_to_channel and pin_message appear only when true; poll_id goes through putValue
        // like the other optional fields.
        putIf("reply_to_channel", true) { params.replyToChannel }
        putValue("poll_id", params.pollId)
        putIf("pin_message", true) { params.isPinnedMessage }
    }

    override val requestBody: RequestBody get() = toJson()

    fun toJson(): RequestBody {
        return json.toRequestBody()
    }

    override val url: String get() = requestUrl

    override val currentUser: User? get() = user

    override val okHttpType: RequestPriority
        get() = RequestPriority.DEFAULT
}
