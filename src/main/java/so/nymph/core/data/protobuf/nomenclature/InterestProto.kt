/*
 * Serializable id-and-name pair; fields absent from the input decode to their empty defaults.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable

@Serializable
data class InterestProto(
    val id: String = "",
    val name: String = ""
)
