/*
 * Names the collection event source passed to group channel handler callbacks, and prefixes its
 * string form with the class name.
 */
package app.collection

import app.helpers.CollectionEventDetail

class GroupChannelContext(
    collectionEventSource: CollectionEventSource,
    eventDetail: CollectionEventDetail
) : CollectionContext(collectionEventSource) {

    /**
     * Prefixes the parent's text so logs show which kind of context this is.
     */
    override fun toString(): String {
        return "GroupChannelContext() " + super.toString()
    }
}
