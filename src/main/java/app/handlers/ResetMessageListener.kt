/*
 * Before a channel's message chunk is reset, logs the channel URL and disposes that channel's
 * message sync through the shared MessageSyncContract.
 */
package app.handlers

import app.channel.BaseChannel
import app.filemessage.MessageSyncContract
import sendbird.log.SendbirdLog

internal class ResetMessageListener(
    private val syncManager: MessageSyncContract
) {

    fun onBeforeResetMessageChunk(channel: BaseChannel) {
        SendbirdLog.debug("onBeforeResetMessageChunk " + channel.url + ".")
        syncManager.disposeChannels(listOf(channel.url))
    }
}
