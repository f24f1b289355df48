/*
 * Serializable id and name pair; defaults let either field be absent on decode.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable

@Serializable
data class SexualityProto(
    val id: String = "",
    val name: String = ""
)
