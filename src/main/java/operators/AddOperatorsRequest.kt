package operators

import api.ApiRequest
import app.chat.User
import app.resume.steps.StringUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import endpoint.ApiEndpoint
import json.toRequestBody
import okhttp3.RequestBody

/**
 * POST of the channel's new operators ("operator_ids"); written from its caller
 * (BaseChannel.addOperators). isOpenChannel picks the open or group endpoint.
 */
internal class AddOperatorsRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val userIds: List<String>,
    override val currentUser: User?,
) : ApiRequest {
    override val url: String =
        (if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_OPERATORS else ApiEndpoint.GROUPCHANNELS_CHANNELURL_OPERATORS)
            .publicUrl().format(StringUtils.encode(channelUrl))

    override val requestBody: RequestBody
        get() = JsonObject().apply {
            add("operator_ids", JsonArray().also { arr -> userIds.distinct().forEach { arr.add(it) } })
        }.toRequestBody()
}
