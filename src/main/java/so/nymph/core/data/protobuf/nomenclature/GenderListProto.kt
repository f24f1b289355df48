/*
 * Serializable wrapper for a list of GenderProto entries, empty when the field is absent.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable

@Serializable
data class GenderListProto(
    val genders: List<GenderProto> = emptyList()
)
