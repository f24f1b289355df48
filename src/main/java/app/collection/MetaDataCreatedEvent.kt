/*
 * Carries the map of newly created channel metadata as a collection event detail. Equality,
 * hashing and text come from that map alone.
 */
package app.collection

import app.helpers.CollectionEventDetail
import app.ui.compose.CursorUtil

internal class MetaDataCreatedEvent(metaDataMap: Map<*, *>) :
    CollectionEventDetail() {

    val metaDataMap: Map<*, *>


    init {
        this.metaDataMap = metaDataMap
    }

    /**
     * Equality and hashCode both follow metaDataMap contents.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is MetaDataCreatedEvent) {
            return false
        }

        return metaDataMap == other.metaDataMap
    }

    override fun hashCode(): Int {
        return this.metaDataMap.hashCode()
    }

    /**
     * The text begins with OnMetaDataCreated rather than the class's own name.
     */
    override fun toString(): String {
        val buildToString = CursorUtil.buildToString(
            StringBuilder("OnMetaDataCreated(metaDataMap="),
            this.metaDataMap,
            ')'
        )
        return buildToString
    }
}
