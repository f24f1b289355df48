/*
 * Describes an authenticated, retryable call on a group channel message's feedback entry. The path
 * is built once from the encoded channel URL, message ID and feedback ID, and the request sends an
 * empty JSON body with no query params, extra headers or user.
 */
package app.sendbird.request

import json.toRequestBody
import com.google.gson.JsonObject
import app.chat.User
import okhttp3.RequestBody
import mt.MapUtils
import app.socket.RequestPriority
import pn.RequestWithBody
import endpoint.ApiEndpoint
import app.resume.steps.StringUtils

internal class MessageFeedbackRequest(channelUrl: String, messageId: Long, feedbackId: Long) :
    RequestWithBody {
    private val body: String

    /**
     * The channel URL goes through StringUtils.encode before formatting, while messageId and
     * feedbackId are inserted as given.
     */
    init {
        body = String.format(
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_FEEDBACKS_FEEDBACKID.publicUrl(),
            StringUtils.encode(channelUrl), messageId, feedbackId
        )
    }

    override fun getQueryParams(): MutableMap<String, Any> {
        return MapUtils.emptyMap()
    }

    override fun getUser(): User? {
        return null
    }

    override fun getUrl(): String {
        return body
    }

    override fun isAuthRequired(): Boolean {
        return true
    }

    override fun isRetryable(): Boolean {
        return true
    }

    override fun isCacheable(): Boolean {
        return true
    }

    override fun getParams(): MutableMap<String, String>? {
        return null
    }

    /**
     * A new empty JsonObject is serialized on each call, so the body never holds any fields.
     */
    override fun getBody(): RequestBody {
        return JsonObject().toRequestBody()
    }

    override fun getExtraHeaders(): MutableMap<String, String> {
        return MapUtils.emptyMap()
    }

    override fun isMultipart(): Boolean {
        return false
    }

    override fun isSecure(): Boolean {
        return true
    }

    override fun getOkHttpType(): RequestPriority {
        return RequestPriority.DEFAULT
    }
}
