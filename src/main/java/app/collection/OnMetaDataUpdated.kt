/*
 * Carries updated metadata entries as a collection event detail; equality and hash follow the map,
 * so two maps holding the same pairs compare equal whatever their entry order.
 */
package app.collection

import app.helpers.CollectionEventDetail
import app.ui.compose.CursorUtil

class OnMetaDataUpdated(val metaDataMap: Map<String, String>) : CollectionEventDetail() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnMetaDataUpdated) return false

        if (metaDataMap != other.metaDataMap) return false

        return true
    }

    override fun hashCode(): Int {
        return metaDataMap.hashCode()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("OnMetaDataUpdated")
        sb.append("(metaDataMap=")
        return CursorUtil.appendMapChar(sb, metaDataMap, ')')
    }
}
