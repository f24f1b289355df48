package moderation.request

import endpoint.ApiEndpoint
import app.chat.User2 as User
import okhttp3.RequestBody
import json.toRequestBody
import api.ApiRequest
import app.socket2.RequestPriority
import app.text.urlEncoded
import app.util.AppHelpers
import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * Builds a ban call for userId. isOpenChannel only picks the open or group endpoint, and the body
 * is the same for both.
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
    override val user: User? = null
    override val queryParams: Map<String, Any>
        get() = emptyMap()

    // Body Params
    override fun buildBody(): RequestBody {
        val bodyParams = JsonObject()
        bodyParams.addProperty("user_id", userId)
        AppHelpers.putValue(bodyParams, "description", description)
        bodyParams.addProperty("seconds", seconds.toString())

        return bodyParams.toRequestBody()
    }

    override val isPersistent: Boolean = true

    override val isCryptoRequired: Boolean = true

    override val requestPriority: RequestPriority
        get() = RequestPriority.DEFAULT

    override val isCacheable: Boolean = true

    override val isMultipart: Boolean = false

    override val isAuthRequired: Boolean = true

    init {
        // url is set only here. The channel URL is encoded before it fills the endpoint template.
        if (isOpenChannel) {
            val urlPath = ApiEndpoint.OPENCHANNELS_CHANNELURL_BAN.publicUrl()
            url = urlPath.format(channelUrl.urlEncoded())
        } else {
            val urlPath = ApiEndpoint.GROUPCHANNELS_CHANNELURL_BAN.publicUrl()
            url = urlPath.format(channelUrl.urlEncoded())
        }
    }
}
