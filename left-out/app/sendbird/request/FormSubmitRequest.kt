/*
 * Builds the request that submits answers to one form attached to a message, choosing the open or
 * group channel endpoint once at construction and filling it with the encoded channel URL and
 * message ID. At send time toJson wraps the form key and the answers map into a one-entry forms
 * array. The other overrides return fixed flags, no extra headers and no user.
 */
package app.sendbird.request

import api.ApiRequest
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import json.toRequestBody
import encoding.encodedUrl
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import jsonutil.toJsonObject
import app.socket.RequestPriority
import types.ChannelType
import app.chat.User
/**
 * Form submit request.
 */
class FormSubmitRequest(
    channelType: ChannelType,
    channelUrl: String,
    messageId: Long,
    private val formKey: String,
    private val answers: Map<String, Any>,
) : ApiRequest {

    /**
     * Any channel type other than OPEN falls through to the group channel endpoint, and the URL is
     * fixed when the object is built.
     */
    private val url: String = if (channelType == ChannelType.OPEN) {
        ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_SUBMITFORM.publicUrl()
            .format(channelUrl.encodedUrl(), messageId)
    } else {
        ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_SUBMITFORM.publicUrl()
            .format(channelUrl.encodedUrl(), messageId)
    }

    override fun toJson(): RequestBody {
        val formsItem = JsonObject().apply {
            addProperty("form_key", formKey)
            add("data", answers.toJsonObject())
        }
        // Only one form is ever sent, yet the body still nests it in a forms array holding that
        // single entry.
        val json = JsonObject().apply {
            add(
                "forms", JsonArray().apply {
                    add(formsItem)
                }
            )
        }
        return json.toRequestBody()
    }

    override fun getUrl(): String {
        return url
    }

    override fun getUser(): User? {
        return null
    }

    override fun isCacheable(): Boolean {
        return true
    }

    override fun isSendable(): Boolean {
        return true
    }

    override fun isRetryable(): Boolean {
        return true
    }

    override fun isSecure(): Boolean {
        return true
    }

    override fun getHeaders(): Map<String, Any> {
        return emptyMap()
    }

    override fun isEnabled(): Boolean {
        return false
    }

    override val okApiType: RequestPriority
        get() = RequestPriority.DEFAULT
}
