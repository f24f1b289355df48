/*
 * Describes an authenticated request on a single message in an open or group channel whose JSON
 * body carries only the message token. The URL is fixed when the object is built, from the channel
 * kind, the encoded channel URL and the message ID, and every other setting is constant.
 */
package app.sendbird.request

import json.toRequestBody
import app.util.putValue
import com.google.gson.JsonObject
import app.chat.User
import okhttp3.RequestBody
import mt.MapUtils
import app.socket.RequestPriority
import pn.RequestWithBody
import endpoint.ApiEndpoint
import app.resume.steps.StringUtils

internal class MessageTokenRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    messageId: Long,
    private val messageToken: String?
) : RequestWithBody {

    /**
     * The two branches differ only in the endpoint template, and both receive the encoded channel
     * URL followed by the message ID.
     */
    private val url: String = if (isOpenChannel) {
        String.format(
            ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID.publicUrl(),
            StringUtils.encode(channelUrl), messageId
        )
    } else {
        String.format(
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID.publicUrl(),
            StringUtils.encode(channelUrl), messageId
        )
    }

    override fun getQueryParams(): MutableMap<String, Any> {
        return MapUtils.emptyMap()
    }

    override fun getUser(): User? {
        return null
    }

    override fun getUrl(): String {
        return url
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
     * The token is added under the key mesg_token through putValue, and the body gets no other
     * fields.
     */
    override fun getBody(): RequestBody {
        val body = JsonObject()
        putValue(body, "mesg_token", messageToken)
        return body.toRequestBody()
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
