/*
 * One page of group channel change logs, with the token for the next page.
 */
package app.sync

import app.channel.GroupChannel

data class ChannelChangeLogsResult(
    val updatedChannels: List<GroupChannel>,
    val deletedChannelUrls: List<String>,
    val hasMore: Boolean,
    val token: String?
)
