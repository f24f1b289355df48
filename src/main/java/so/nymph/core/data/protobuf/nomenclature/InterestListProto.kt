/*
 * Serializable wrapper for a list of InterestProto entries, empty when the field is absent.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable

@Serializable
data class InterestListProto(
    val interests: List<InterestProto> = emptyList()
)
