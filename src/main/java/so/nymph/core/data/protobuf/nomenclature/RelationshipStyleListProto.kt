/*
 * Serializable list of RelationshipStyleProto entries; the snake_case property name is the
 * serialized key.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable

@Serializable
data class RelationshipStyleListProto(
    val relationship_styles: List<RelationshipStyleProto> = emptyList()
)
