/*
 * Builds the mark-as-read request for a group channel's messages. It exposes url, requestBody,
 * currentUser and okHttpType as property overrides, while the other requests here override
 * functions. The body carries the user's ID and the messageIds list, and json.toRequestBody
 * converts it.
 */
package app.request

import api.PushSource
import app.chat.User
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import app.resume.steps.StringUtils
import app.socket.RequestPriority
import json.toRequestBody
import app.util.AppHelpers
import com.google.gson.JsonObject

internal class MarkMessagesAsReadRequest(channelUrl: String, private val user: User?) : PushSource {
    /**
     * messageIds starts empty and is never reassigned, so "message_ids" always receives an empty
     * list.
     */
    private val messageIds: List<Long> = emptyList()
    override val url: String
    /**
     * markAsRead is always true and only feeds isMultipart(), which therefore always returns true.
     */
    private val markAsRead = true

    init {
        url = ApiEndpoint.GROUPCHANNELS_CHANNELURL_MESSAGES_MARKASREAD.publicUrl().format(StringUtils.encode(channelUrl))
    }

    override val requestBody: RequestBody
        get() {
        val jsonObject = JsonObject()
        // A null user gives a null user_id to putValue.
        AppHelpers.putValue(jsonObject, "user_id", user?.userId)
        AppHelpers.putCollection(jsonObject, "message_ids", messageIds)
        return jsonObject.toRequestBody()
    }

    override val currentUser: User?
        get() = user

    fun requiresAuth(): Boolean {
        return true
    }

    fun isRetryable(): Boolean {
        return true
    }

    fun isIdempotent(): Boolean {
        return true
    }

    fun headers(): Map<String, String> {
        return emptyMap()
    }

    fun isMultipart(): Boolean {
        return markAsRead
    }

    fun isJsonBody(): Boolean {
        return true
    }

    override val okHttpType: RequestPriority
        get() = RequestPriority.DEFAULT
}
