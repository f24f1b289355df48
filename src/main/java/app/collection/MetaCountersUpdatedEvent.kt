/*
 * Carries the counter map of a meta-counter update as a collection event detail.
 * ChannelEventForwarder builds one for each meta-counter update on a channel that is not open, and
 * equality, hashing and text all come from that single map.
 */
package app.collection

import app.helpers.CollectionEventDetail
import app.ui.compose.CursorUtil

internal class MetaCountersUpdatedEvent(metaCounterMap: Map<*, *>) :
    CollectionEventDetail() {
    /**
     * Java code reads this as a plain field rather than through a getter.
     */
    @JvmField
    val metaCounterMap: Map<*, *>

    init {
        this.metaCounterMap = metaCounterMap
    }


    /**
     * Equality goes by map contents, matching hashCode, so events built from equal maps compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is MetaCountersUpdatedEvent) {
            return false
        }

        return this.metaCounterMap == other.metaCounterMap
    }

    override fun hashCode(): Int {
        return this.metaCounterMap.hashCode()
    }

    public override fun toString(): String {
        // The text begins with OnMetaCountersUpdated rather than the class's own name.
        val buildToString =
            CursorUtil.buildToString(
                StringBuilder("OnMetaCountersUpdated(metaCounterMap="),
                this.metaCounterMap,
                ')')
        return buildToString
    }
}
