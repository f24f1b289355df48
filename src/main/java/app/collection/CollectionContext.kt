package app.collection

/**
 * The base of the contexts a collection hands its handler with each change: which source made it.
 */
open class CollectionContext(val collectionEventSource: CollectionEventSource) {
    /** Whether the change came from a server event (not from a sync or the user's own sending). */
    val isFromEvent: Boolean get() = collectionEventSource.isFromEvent

    override fun toString(): String = "CollectionContext(collectionEventSource=$collectionEventSource, isFromEvent=$isFromEvent)"
}
