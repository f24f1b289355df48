/*
 * Builds the request that sends a file message to an open or group channel, choosing the channel
 * messages endpoint at construction. Each read of requestBody calls toJson, which builds a fresh
 * JSON object from the constructor fields and serializes it. Optional numbers and flags are left
 * out when zero or false. url and currentUser expose the stored endpoint and user.
 */
package app.sendbird.request

import api.ApiRequest
import app.chat.User
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import json.toRequestBody
import app.resume.steps.StringUtils
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import json.putCollection
import json.putValue
import json.putIf
import app.message.AppleCriticalAlertOptions
import app.message.MessageMetaArray
import app.message.MessageSender
import app.message.PushNotificationDeliveryOption
import app.socket.RequestPriority
import app.channel.MessageTypeFilter

/**
 * File message send request.
 */
internal class FileMessageRequest(
    isOpenChannel: Boolean,
    private val requestId: String,
    private val parentMessageId: Long,
    channelUrl: String,
    private val fileUrl: String,
    private val fileName: String?,
    private val fileSize: Int,
    private val fileType: String?,
    private val customType: String?,
    private val data: String?,
    private val thumbnails: JsonArray?,
    private val requireAuth: Boolean,
    private val mentionType: MessageSender?,
    private val mentionedUserIds: List<String>?,
    private val pushOption: PushNotificationDeliveryOption?,
    private val metaArrays: List<MessageMetaArray>?,
    private val oldAplPushVersionAlertOption: AppleCriticalAlertOptions?,
    private val isReplyToChannel: Boolean,
    private val isPin: Boolean,
    private val uploadableFileUrlInfoList: List<UploadableFileUrlInfo>,
    private val user: User?,
) : ApiRequest {

    private val requestUrl: String = if (isOpenChannel) {
        ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES.publicUrl().format(StringUtils.encode(channelUrl))
    } else {
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES.publicUrl().format(StringUtils.encode(channelUrl))
    }

    /**
     * A getter rather than a stored value, so every read rebuilds the body from the fields.
     */
    override val requestBody: RequestBody get() = toJson()

    fun toJson(): RequestBody {
        val json = JsonObject().apply {
            addProperty("message_type", MessageTypeFilter.FILE.value)
            putValue("user_id", user?.userId)
            putValue("req_id", requestId)
            // parent_message_id and file_size are sent only when positive, so 0 or a negative
            // value leaves the key out; e.g. fileSize 0 sends no file_size.
            putIf("parent_message_id", parentMessageId) { parentMessageId > 0L }
            addProperty("url", fileUrl)
            putValue("file_name", fileName)
            putIf("file_size", fileSize) { fileSize > 0 }
            putValue("file_type", fileType)
            putValue("custom_type", customType)
            putValue("data", data)
            putValue("thumbnails", thumbnails)
            // Flags such as require_auth, reply_to_channel and pin_message are only ever written
            // as true; false leaves the key out rather than sending false.
            putIf("require_auth", true) { requireAuth }
            putValue("mention_type", mentionType?.value)
            // Mentioned user IDs go out only for the USERS mention type; for any other type the
            // list is dropped even if set.
            if (mentionType == MessageSender.USERS) {
                putCollection("mentioned_user_ids", mentionedUserIds)
            }
            // Only SUPPRESS is sent; any other delivery option leaves push_option out.
            putIf("push_option", "suppress") { pushOption == PushNotificationDeliveryOption.SUPPRESS }
            putValue("sorted_metaarray", metaArrays?.map { metaArray ->
                metaArray.toJson()
            })
            putValue(
                "apple_critical_alert_options",
                oldAplPushVersionAlertOption?.toJson()
            )
            putIf("reply_to_channel", true) { isReplyToChannel }
            putIf("pin_message", true) { isPin }
            // files is built from every entry of uploadableFileUrlInfoList, each converted by its
            // own toJson.
            putCollection(
                "files",
                uploadableFileUrlInfoList.map { info ->
                    info.toJson()
                },
            )
        }

        return json.toRequestBody()
    }

    override val url: String get() = requestUrl

    override val currentUser: User? get() = user

    override val okHttpType: RequestPriority
        get() = RequestPriority.DEFAULT
}
