package operators

import api.DeleteRequest
import app.chat.User
import app.resume.steps.StringUtils
import endpoint.ApiEndpoint
import okhttp3.RequestBody

/**
 * DELETE of some of the channel's operators (the ids as the "operator_ids" query list); written
 * from its caller (BaseChannel.removeOperators). isOpenChannel picks the open or group endpoint.
 */
internal class RemoveOperatorsRequest(
    isOpenChannel: Boolean,
    channelUrl: String,
    private val userIds: List<String>,
    override val currentUser: User?,
) : DeleteRequest {
    override val url: String =
        (if (isOpenChannel) ApiEndpoint.OPENCHANNELS_CHANNELURL_OPERATORS else ApiEndpoint.GROUPCHANNELS_CHANNELURL_OPERATORS)
            .publicUrl().format(StringUtils.encode(channelUrl))

    override val listParams: Map<String, Collection<String>>
        get() = mapOf("operator_ids" to userIds.distinct())

    override val requestBody: RequestBody? = null
}
