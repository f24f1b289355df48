/*
 * Holds paging state for a channel list query together with filter values read once from the given
 * params when the object is constructed, so later changes to that params object are not reflected
 * here.
 */
package app.chatmodel

import app.callbacks.ChannelManager
import app.chat.main.ConnectionManager
import params.OpenChannelListQueryParams

internal class GroupChannelPagedQuery(
    private val context: ConnectionManager,
    private val channelManager: ChannelManager,
    params: OpenChannelListQueryParams
) {
    var isLoading = false
    var token: String = ""
    var hasNext = true

    val limit = params.limit
    private val customType = params.customType
    private val channelUrl = params.channelUrl
    private val channelName = params.channelName
    private val includeSuper = params.includeSuper
    private val includeFrozen = params.includeFrozen
}
