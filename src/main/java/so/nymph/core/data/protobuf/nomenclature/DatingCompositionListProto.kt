/*
 * Serializable wrapper for a list of dating compositions; the dating_compositions field has no
 * default, so decoding requires it.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable

@Serializable
data class DatingCompositionListProto(
    val dating_compositions: List<DatingCompositionProto>,
)
