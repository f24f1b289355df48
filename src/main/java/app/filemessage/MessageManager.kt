package app.filemessage

import app.callbacks.ChannelManager
import app.chat.main.ConnectionManager

/**
 * Sends, resends and updates messages of the channels of one chat connection (MessageSender is
 * the SDK copy's implementation); channels keep the one of their ChannelManager.
 */
internal interface MessageManager {
    val context: ConnectionManager
    val channelManager: ChannelManager
}
