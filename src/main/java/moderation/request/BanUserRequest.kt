package moderation.request

import endpoint.ApiEndpoint
import app.chat.User
import okhttp3.RequestBody
import json.toRequestBody
import api.ApiRequest
import app.socket.RequestPriority
import app.resume.steps.StringUtils
import app.util.AppHelpers
import com.google.gson.JsonObject

/**
 * Builds a ban call for userId. isOpenChannel only picks the open or group endpoint, and the body
 * is the same for both.
 * (The old request interface's members stay as plain members; the body goes out as requestBody.)
 */
internal class BanUserRequest(
        isOpenChannel: Boolean,
        channelUrl: String,
        private val userId: String): ApiRequest {

    /**
     * Fixed at -1 and sent as the string "-1", not as a JSON number.
     */
    private val seconds: Int
        get() = -1

    private val description: String? = null

    override val url: String
    val user: User? = null
    val queryParams: Map<String, Any>
        get() = emptyMap()

    // Body Params
    override val requestBody: RequestBody get() = buildBody()

    fun buildBody(): RequestBody {
        val bodyParams = JsonObject()
        bodyParams.addProperty("user_id", userId)
        AppHelpers.putValue(bodyParams, "description", description)
        bodyParams.addProperty("seconds", seconds.toString())

        return bodyParams.toRequestBody()
    }

    val isPersistent: Boolean = true

    val isCryptoRequired: Boolean = true

    override val okHttpType: RequestPriority
        get() = RequestPriority.DEFAULT

    val isCacheable: Boolean = true

    val isMultipart: Boolean = false

    val isAuthRequired: Boolean = true

    init {
        // url is set only here. The channel URL is encoded before it fills the endpoint template.
        if (isOpenChannel) {
            val urlPath = ApiEndpoint.OPENCHANNELS_CHANNELURL_BAN.publicUrl()
            url = urlPath.format(StringUtils.encode(channelUrl))
        } else {
            val urlPath = ApiEndpoint.GROUPCHANNELS_CHANNELURL_BAN.publicUrl()
            url = urlPath.format(StringUtils.encode(channelUrl))
        }
    }
}
