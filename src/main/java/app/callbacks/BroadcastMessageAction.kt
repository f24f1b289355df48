/*
 * Delivers one message event for a channel to a handler. Kinds 0 to 6 cast to ChannelEventHandler
 * and pick the received, sent or updated callback in dispatchBroadcast. Any other kind calls
 * onMessageUpdated on a ChannelEventListener instead.
 */
package app.callbacks

import app.channel.BaseChannel
import app.chat.handler.ChannelEventHandler
import app.message.BaseMessage

class BroadcastMessageAction(val channel: BaseChannel, val message: BaseMessage, val kind: Int) : (Any) -> Unit {

    override fun invoke(handler: Any) {
        when (kind) {
            0 -> dispatchBroadcast(handler as ChannelEventHandler)
            1 -> dispatchBroadcast(handler as ChannelEventHandler)
            2 -> dispatchBroadcast(handler as ChannelEventHandler)
            3 -> dispatchBroadcast(handler as ChannelEventHandler)
            4 -> dispatchBroadcast(handler as ChannelEventHandler)
            5 -> dispatchBroadcast(handler as ChannelEventHandler)
            6 -> dispatchBroadcast(handler as ChannelEventHandler)
            else -> (handler as ChannelEventListener).onMessageUpdated(channel, message)
        }
    }

    private fun dispatchBroadcast(handler: ChannelEventHandler) {
        // Kinds 0 and 2 report an update, kinds 1, 3 and 5 a receipt, and kinds 4 and 6 a send,
        // with kind 6 arriving through the else branch.
        when (kind) {
            0 -> handler.onMessageUpdated(channel, message)
            1 -> handler.onMessageReceived(channel, message)
            2 -> handler.onMessageUpdated(channel, message)
            3 -> handler.onMessageReceived(channel, message)
            4 -> handler.onMessageSent(channel, message)
            5 -> handler.onMessageReceived(channel, message)
            else -> handler.onMessageSent(channel, message)
        }
    }
}
