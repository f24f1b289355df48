/*
 * Serialization trait naming the member segment of form-url collection keys, defaulting to member.
 */
package formurl

import serialization.Element

internal data class CollectionName(val name: String = "member") : Element {
    override fun toString(): String = "FormUrlCollectionName(member=$name)"

    companion object {
        val DEFAULT = CollectionName()
    }
}
