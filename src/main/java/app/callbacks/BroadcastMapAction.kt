/*
 * Delivers a key-value change for one channel to a ChannelEventHandler. Every kind takes the same
 * handler cast, and kind then chooses between the meta counter and metadata callbacks.
 */
package app.callbacks

import app.channel.BaseChannel
import app.chat.handler.ChannelEventHandler

class BroadcastMapAction(val channel: BaseChannel, val map: Map<String, Any>, val kind: Int) : (Any) -> Unit {

    override fun invoke(handler: Any) {
        when (kind) {
            0 -> dispatchBroadcast(handler as ChannelEventHandler)
            1 -> dispatchBroadcast(handler as ChannelEventHandler)
            2 -> dispatchBroadcast(handler as ChannelEventHandler)
            else -> dispatchBroadcast(handler as ChannelEventHandler)
        }
    }

    // Kinds 0 and 1 carry meta counters, the others metadata.
    @Suppress("UNCHECKED_CAST")
    private fun dispatchBroadcast(handler: ChannelEventHandler) {
        // The map casts are unchecked, so value types are not verified here. Kind 5, for example,
        // reaches onMetaDataChanged.
        when (kind) {
            0 -> handler.onMetaCountersUpdated(channel, map as Map<String, Int>)
            1 -> handler.onMetaCountersChanged(channel, map as Map<String, Int>)
            2 -> handler.onMetaDataUpdated(channel, map as Map<String, String>)
            else -> handler.onMetaDataChanged(channel, map as Map<String, String>)
        }
    }
}
