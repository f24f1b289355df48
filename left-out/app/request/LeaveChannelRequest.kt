/*
 * Builds the request for a user to leave a group channel. The leave endpoint URL is fixed at
 * construction from the encoded channel URL. body() sends the user's ID plus a
 * "should_remove_operator_status" entry decided by removeOperatorStatus, and user() returns the
 * same user that was passed in.
 */
package app.request

import api.PushSource
import app.chat.User
import endpoint.ApiEndpoint
import okhttp3.RequestBody
import app.resume.steps.StringUtils
import app.socket.RequestPriority
import app.text.ChannelChecker
import app.util.AppHelpers
import com.google.gson.JsonObject

internal class LeaveChannelRequest(
    private val user: User?,
    channelUrl: String,
    private val removeOperatorStatus: Boolean
) : PushSource {
    private val url: String

    init {
        url = ApiEndpoint.GROUPCHANNELS_CHANNELURL_LEAVE.publicUrl().format(StringUtils.encode(channelUrl))
    }

    override fun body(): RequestBody? {
        val jsonObject = JsonObject()
        // If user is null, user?.userId is null, and Gson's addProperty then stores a JSON null
        // under "user_id" instead of leaving the key out.
        jsonObject.addProperty("user_id", user?.userId)
        // The flag is only added when operator status should be removed
        AppHelpers.putIf(jsonObject, "should_remove_operator_status", true) { removeOperatorStatus }
        return ChannelChecker.toRequestBody(jsonObject)
    }

    override fun url(): String {
        return url
    }

    /**
     * This class hands back the constructor's user, while the invite, update and cover requests
     * return null.
     */
    override fun user(): User? {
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

    override fun isJsonBody(): Boolean {
        return true
    }

    override fun isMultipart(): Boolean {
        return true
    }

    override fun priority(): RequestPriority {
        return RequestPriority.DEFAULT
    }
}
