/*
 * Provides a CollectionContext whose string form prefixes the parent's with its own class label.
 */
package app.collection

internal class NotificationContext(
    collectionEventSource: ChannelEventType
) : CollectionContext(collectionEventSource) {
    override fun toString(): String {
        return "NotificationContext() " + super.toString()
    }
}
