/*
 * Serializable role preference record whose id, name and emoji fields are each optional when
 * decoding.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable

@Serializable
data class RolePreferenceProto(
    val id: String = "",
    val name: String = "",
    val emoji: String = ""
)
