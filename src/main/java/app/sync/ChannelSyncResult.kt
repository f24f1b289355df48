/*
 * One page of the group channel list, with the query's token and hasNext after it.
 */
package app.sync

import app.channel.GroupChannel

data class ChannelSyncResult(
    val list: List<GroupChannel>,
    val token: String,
    val hasNext: Boolean
)
