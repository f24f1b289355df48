/*
 * Builds the request that invites a list of users to a group channel. The invite endpoint is
 * formatted with the encoded channel URL at construction. body() wraps the user IDs as a JSON
 * array under "user_ids" and converts the object with ChannelChecker.toRequestBody.
 */
package app.request

import api.ApiRequest
import app.camera.CollectionUtils
import app.chat.User
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import app.resume.steps.StringUtils
import app.socket.RequestPriority
import app.text.ChannelChecker
import com.google.gson.JsonObject

internal class InviteUsersRequest(channelUrl: String, private val userIds: List<String>) : ApiRequest {
    private val url: String

    init {
        url = ApiEndpoint.GROUPCHANNELS_CHANNELURL_INVITE.publicUrl().format(StringUtils.encode(channelUrl))
    }

    override fun body(): RequestBody? {
        val jsonObject = JsonObject()
        // userIds goes to CollectionUtils.toJsonArray as given, with no filtering of duplicates or
        // empties.
        jsonObject.add("user_ids", CollectionUtils.toJsonArray(userIds))
        return ChannelChecker.toRequestBody(jsonObject)
    }

    override fun url(): String {
        return url
    }

    /**
     * No user is attached; the IDs travel only in the body.
     */
    override fun user(): User? {
        return null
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
        return false
    }

    override fun isJsonBody(): Boolean {
        return true
    }

    /**
     * Unlike the cover request, priority is not stored; it is always DEFAULT.
     */
    override fun priority(): RequestPriority {
        return RequestPriority.DEFAULT
    }
}
