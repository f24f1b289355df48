/*
 * Builds the request that sets a reaction on a message in either an open or a group channel. The
 * path is fixed at construction from the channel kind and the encoded channel URL. The JSON body
 * is assembled afresh in getBody from the stored user, message ID and reaction, and is stamped
 * with the current time.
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

internal class MessageReactionRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val messageId: Long,
    private val reaction: String?,
    private val user: User?
) : RequestWithBody {

    /**
     * isOpenChannel only picks which endpoint template is formatted and is not kept as a field.
     */
    private val url: String = if (isOpenChannel) {
        String.format(
            ApiEndpoint.OPENCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS.publicUrl(),
            StringUtils.encode(channelUrl), messageId
        )
    } else {
        String.format(
            ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MESSAGEID_REACTIONS.publicUrl(),
            StringUtils.encode(channelUrl), messageId
        )
    }

    override fun getQueryParams(): MutableMap<String, Any> {
        return MapUtils.emptyMap()
    }

    override fun getUrl(): String {
        return url
    }

    override fun getUser(): User? {
        return user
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

    override fun getBody(): RequestBody {
        val body = JsonObject()
        // With no user, Gson's addProperty stores user_id as JSON null rather than leaving the key
        // out.
        body.addProperty("user_id", user?.userId)
        body.t(messageId, "msg_id")
        putValue(body, "reaction", reaction)
        // Read from the wall clock on each getBody call, so two calls on the same request produce
        // different updated_at values.
        body.t(System.currentTimeMillis(), "updated_at")
        return body.toRequestBody()
    }

    override fun getExtraHeaders(): MutableMap<String, String> {
        return MapUtils.emptyMap()
    }

    override fun isMultipart(): Boolean {
        return true
    }

    override fun isSecure(): Boolean {
        return true
    }

    override fun getOkHttpType(): RequestPriority {
        return RequestPriority.DEFAULT
    }
}
