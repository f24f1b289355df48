package app.collection2

internal class NotificationContext(
    collectionEventSource: ChannelEventType
) : CollectionContext(collectionEventSource) {
    /**
     * Prefixes the parent's toString with this class's label.
     */
    override fun toString(): String {
        return "NotificationContext() " + super.toString()
    }
}
