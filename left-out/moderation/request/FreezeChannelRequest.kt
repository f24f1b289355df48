package moderation.request

import endpoint.ApiEndpoint
import app.chat.User2 as User
import okhttp3.RequestBody
import json.toRequestBody
import api.PushSource
import app.socket2.RequestPriority
import app.text.urlEncoded
import com.sendbird.android.shadow.com.google.gson.JsonObject

/**
 * Always uses the group-channel freeze endpoint, whatever kind of channel the URL names.
 */
internal class FreezeChannelRequest(
        channelUrl: String,
        val freeze: Boolean) : PushSource {

    override val url: String

    override val user: User? = null

    override val queryParams: Map<String, Any>
        get() = emptyMap()

    override fun buildBody(): RequestBody {
        // Body Params
        val bodyParams = JsonObject()
        // Sent as a JSON boolean, so true and false share one endpoint and one body shape.
        bodyParams.addProperty("freeze", freeze)

        return bodyParams.toRequestBody()
    }

    override val isPersistent: Boolean = true

    override val isCryptoRequired: Boolean = true

    override val isCacheable: Boolean = true

    override val isMultipart: Boolean = false

    override val isAuthRequired: Boolean = true

    override val requestPriority: RequestPriority
        get() = RequestPriority.DEFAULT

    init {
        // url is fixed at construction from the encoded channel URL.
        val urlPath = ApiEndpoint.GROUPCHANNELS_CHANNELURL_FREEZE.publicUrl()
        url = urlPath.format(channelUrl.urlEncoded())
    }
}
