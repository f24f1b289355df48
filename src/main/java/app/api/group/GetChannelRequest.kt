package app.api.group

import api.ChangeLogSource
import app.resume.steps.StringUtils
import endpoint.ApiEndpoint

/**
 * GET of one group channel (kind 1) or feed channel (kind 0) by its url, with its members. Written
 * from its callers (ChannelFetchTask, the channel manager's channel events).
 */
internal class GetChannelRequest(channelUrl: String, isInternal: Boolean, private val kind: Int) : ChangeLogSource {
    override val url: String = ApiEndpoint.GROUPCHANNELS_CHANNELURL.url(isInternal).format(StringUtils.encode(channelUrl))

    override val params: Map<String, String>
        get() = mapOf("show_member" to "true", "show_read_receipt" to "true", "show_delivery_receipt" to "true") +
            (if (kind == 0) mapOf("is_feed_channel" to "true") else emptyMap())
}
