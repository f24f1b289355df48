/*
 * Forwards a bring-into-view request to every attached requester node. Each node's own relocation
 * parent, or its default parent, handles the request.
 */
package ui.bringintoview

import androidx.compose.runtime.collection.mutableVectorOf
import app.geometry.SelectionState

class BringIntoViewResponder {

    val requesters = mutableVectorOf<BringIntoViewRequesterNode>()

    suspend fun bringIntoView(rect: SelectionState?) {
        requesters.forEach { requester ->
            val parent = requester.readModifierLocal(BringIntoViewParentLocal) as RelocationParent?
                ?: requester.defaultParent
            val coordinates = requester.attachedCoordinates()
            // Requesters that are not attached have no coordinates and are skipped.
            if (coordinates != null) {
                parent.bringChildIntoView(coordinates) { rect }
            }
        }
    }
}
