package app.sendbird.request

import api.ApiRequest
import com.sendbird.android.internal.message.UploadableFileUrlInfo
import com.sendbird.android.shadow.com.google.gson.JsonArray
import com.sendbird.android.shadow.com.google.gson.JsonObject
import json.toRequestBody
import encoding.encodedUrl
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import jsonutil.putCollection
import jsonutil.putStringIfNotNull
import jsonutil.putValue
import jsonutil.putWhen
import app.message2.AppleCriticalAlertOptions
import app.message2.MessageMetaArray
import app.message2.MessageSender
import app.message2.MessageStatus
import app.socket2.RequestPriority
import app.channel.MessageTypeFilter
import app.chat.User2 as User

/**
 * File message send request.
 */
class FileMessageRequest(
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
    private val pushOption: MessageStatus?,
    private val metaArrays: List<MessageMetaArray>?,
    private val oldAplPushVersionAlertOption: AppleCriticalAlertOptions?,
    private val isReplyToChannel: Boolean,
    private val isPin: Boolean,
    private val uploadableFileUrlInfoList: List<UploadableFileUrlInfo>,
    private val user: User2?,
) : ApiRequest {

    /**
     * Open and group channels post to different endpoints. The channel URL is encoded before it
     * goes into the path.
     */
    private val url: String = if (isOpenChannel) {
        ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES.publicUrl().format(channelUrl.encodedUrl())
    } else {
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES.publicUrl().format(channelUrl.encodedUrl())
    }

    /**
     * Builds a new body on every call from the values given to the constructor.
     */
    override fun toJson(): RequestBody {
        val json = JsonObject().apply {
            addProperty("message_type", MessageTypeFilter.FILE.value)
            putValue("user_id", user?.userId)
            putStringIfNotNull("req_id", requestId)
            // A parentMessageId of 0 or less means no parent, so the field is left out.
            putWhen("parent_message_id", parentMessageId) { parentMessageId > 0L }
            addProperty("url", fileUrl)
            putValue("file_name", fileName)
            // A size of 0 or less is left out rather than sent.
            putWhen("file_size", fileSize) { fileSize > 0 }
            putValue("file_type", fileType)
            putValue("custom_type", customType)
            putValue("data", data)
            putValue("thumbnails", thumbnails)
            // Boolean flags such as require_auth, reply_to_channel and pin_message are sent only
            // when true. False leaves the key out.
            putWhen("require_auth", true) { requireAuth }
            putValue("mention_type", mentionType?.value)
            // mentioned_user_ids is sent only for user mentions. Any other mention type drops the
            // list even when it is set.
            if (mentionType == MessageSender.USERS) {
                putCollection("mentioned_user_ids", mentionedUserIds)
            }
            // Only SUPPRESS is written. Any other push option leaves the field out.
            putWhen("push_option", "suppress") { pushOption == MessageStatus.SUPPRESS }
            putValue("sorted_metaarray", metaArrays?.map { metaArray ->
                metaArray.toJson()
            })
            putValue(
                "apple_critical_alert_options",
                oldAplPushVersionAlertOption
            )
            putWhen("reply_to_channel", true) { isReplyToChannel }
            putWhen("pin_message", true) { isPin }
            putCollection(
                "files",
                uploadableFileUrlInfoList.map { info ->
                    info.toJson()
                },
            )
        }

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
