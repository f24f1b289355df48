package app.request

import api.PushSource
import app.chat.User2
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import app.resume.steps.StringUtils
import app.socket2.RequestPriority
import app.text.ChannelChecker
import app.util.AppHelpers
import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * Public request that marks a channel's messages read for user. The URL is built once from the
 * encoded channelUrl.
 */
class MarkMessagesAsReadRequest(channelUrl: String, private val user: User2?) : PushSource {
    /**
     * Fixed to an empty list and never reassigned, so "message_ids" gets the same empty collection
     * on every call.
     */
    private val messageIds: List<Long> = emptyList()
    private val url: String
    /**
     * Never reassigned, and isMultipart() returns it directly.
     */
    private val markAsRead = true

    init {
        url = ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MARKASREAD.publicUrl().format(StringUtils.encode(channelUrl))
    }

    override fun body(): RequestBody? {
        val jsonObject = JsonObject()
        // user may be null. Its id is then handed to putValue as null.
        AppHelpers.putValue(jsonObject, "user_id", user?.userId)
        AppHelpers.putCollection(jsonObject, "message_ids", messageIds)
        return ChannelChecker.toRequestBody(jsonObject)
    }

    override fun url(): String {
        return url
    }

    override fun user(): User2? {
        return user
    }

    override fun requiresAuth(): Boolean {
        return true
    }

    override fun isRetryable(): Boolean {
        return true
    }

    override fun isIdempotent(): Boolean {
        return true
    }

    override fun headers(): Map<String, String> {
        return emptyMap()
    }

    override fun isMultipart(): Boolean {
        return markAsRead
    }

    override fun isJsonBody(): Boolean {
        return true
    }

    override fun priority(): RequestPriority {
        return RequestPriority.DEFAULT
    }
}
