package moderation.request

import endpoint.ApiEndpoint
import app.chat.User
import okhttp3.RequestBody
import json.toRequestBody
import api.PushSource
import app.socket.RequestPriority
import app.resume.steps.StringUtils
import com.google.gson.JsonObject

/**
 * Always uses the group-channel freeze endpoint, whatever kind of channel the URL names.
 * (The old request interface's members stay as plain members; the body goes out as requestBody.)
 */
internal class FreezeChannelRequest(
        channelUrl: String,
        val freeze: Boolean) : PushSource {

    override val url: String

    val user: User? = null

    val queryParams: Map<String, Any>
        get() = emptyMap()

    override val requestBody: RequestBody get() = buildBody()

    fun buildBody(): RequestBody {
        // Body Params
        val bodyParams = JsonObject()
        // Sent as a JSON boolean, so true and false share one endpoint and one body shape.
        bodyParams.addProperty("freeze", freeze)

        return bodyParams.toRequestBody()
    }

    val isPersistent: Boolean = true

    val isCryptoRequired: Boolean = true

    val isCacheable: Boolean = true

    val isMultipart: Boolean = false

    val isAuthRequired: Boolean = true

    override val okHttpType: RequestPriority
        get() = RequestPriority.DEFAULT

    init {
        // url is fixed at construction from the encoded channel URL.
        val urlPath = ApiEndpoint.GROUPCHANNELS_CHANNELURL_FREEZE.publicUrl()
        url = urlPath.format(StringUtils.encode(channelUrl))
    }
}
