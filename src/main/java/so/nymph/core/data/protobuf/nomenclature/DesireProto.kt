/*
 * Serializable record of id, name and inverse_of_id strings, each empty when missing from input.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable

@Serializable
data class DesireProto(
    val id: String = "",
    val name: String = "",
    val inverse_of_id: String = ""
)
