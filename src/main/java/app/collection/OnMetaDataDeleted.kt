/*
 * Carries deleted metadata keys as a collection event detail, with equality and hash taken from
 * the key list, so two events with the same keys in the same order compare equal.
 */
package app.collection

import app.helpers.CollectionEventDetail
import app.text.CommonHelpers

class OnMetaDataDeleted(val keys: List<String>) : CollectionEventDetail() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnMetaDataDeleted) return false

        if (keys != other.keys) return false

        return true
    }

    override fun hashCode(): Int {
        return keys.hashCode()
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("OnMetaDataDeleted")
        sb.append("(keys=")
        return CommonHelpers.appendListChar(sb, keys, ')')
    }
}
