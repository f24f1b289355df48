/*
 * Identifies one channel by type and URL, plus a mutable page limit.
 */
package params

import app.channel.ChannelType

internal data class BannedUserListQueryParams(
    val channelType: ChannelType,
    val channelUrl: String,
    var limit: Int,
)
