/*
 * Identifies the channel whose muted users are listed, and the page size.
 */
package params

import app.channel.ChannelType

data class MutedUserListQueryParams constructor(
    val channelType: ChannelType,
    val channelUrl: String,
    var limit: Int
)
