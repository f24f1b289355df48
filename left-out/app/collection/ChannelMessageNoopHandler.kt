/*
 * Acts as a channel message handler whose onMessageReceived override does nothing for either kind
 * and never calls the adapter default.
 */
package app.collection

import app.callbacks.ChannelMessageAdapter
import app.channel.BaseChannel
import app.message.BaseMessage

internal class ChannelMessageNoopHandler : ChannelMessageAdapter{

    val kind: Int
    val target: BaseCollection

    constructor(type: BaseCollection) : super(null) {
        kind = 0
        target = type
    }

    constructor(
        type: FeedChannelCollection,
        handler: CollectionChannelListener
    ) : super(handler) {
        kind = 1
        target = type
    }


    /**
     * Kind 1 has no branch and there is no else, so both kinds end here.
     */
    override fun onMessageReceived(
        msgChannel: BaseChannel, baseMsg: BaseMessage
    ) {

        when (this.kind) {
            0 -> return
        }
    }
}
