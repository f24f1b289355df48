package app.collection

import app.message.BaseMessage

// Notifies the captured collection with the captured messages; even kinds fill, odd kinds mark as sent.
internal class CollectionEventCallback(
    private val collection: BaseMessageCollection,
    private val channels: List<BaseMessage>,
    private val kind: Int
) : (BaseMessageCollection) -> Unit {
    /**
     * The argument is ignored and the captured collection is notified. Only kinds 0, 2, 4 and 6
     * fill; every other kind, including larger even ones, reports the messages as sent.
     */
    override fun invoke(collection: BaseMessageCollection) = when (kind) {
        0, 2, 4, 6 -> this.collection.notifyMessagesAdded(CollectionEventSource.MESSAGE_FILL, channels, true)
        else -> this.collection.notifyMessagesUpdated(CollectionEventSource.EVENT_MESSAGE_SENT, channels, true)
    }
}
