/*
 * Serializable wrapper for SexualityProto entries; a missing list field decodes as an empty list.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable

@Serializable
data class SexualityListProto(
    val sexualities: List<SexualityProto> = emptyList()
)
