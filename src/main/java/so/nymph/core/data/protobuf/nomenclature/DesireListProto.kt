/*
 * Serializable wrapper around a list of DesireProto entries, decoding as empty when the field is
 * absent.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable

@Serializable
data class DesireListProto(
    val desires: List<DesireProto> = emptyList()
)
