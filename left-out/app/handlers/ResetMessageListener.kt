package app.handlers

import app.channel.BaseChannel
import sendbird.log.SendbirdLog as Logger
import app.util.ListUtils

internal class ResetMessageListener(
    private val channelManager: ChannelCacheManager
) {

    /**
     * Cancels pending message syncs for this channel before its message chunk is reset.
     */
    fun onBeforeResetMessageChunk(channel: BaseChannel) {
        Logger.debug("onBeforeResetMessageChunk " + channel.url + ".")
        channelManager.syncManager.cancelMessageSyncs(ListUtils.listOf(channel.url))
    }
}
