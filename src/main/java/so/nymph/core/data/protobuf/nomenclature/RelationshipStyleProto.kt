/*
 * Serializable id and name pair; absent fields decode as empty strings.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable

@Serializable
data class RelationshipStyleProto(
    val id: String = "",
    val name: String = ""
)
