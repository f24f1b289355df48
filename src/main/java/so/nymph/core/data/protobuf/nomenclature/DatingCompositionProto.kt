/*
 * Serializable record of one dating composition with id, name and search_term strings, all
 * required when decoding.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable

@Serializable
data class DatingCompositionProto(
    val id: String,
    val name: String,
    val search_term: String,
)
