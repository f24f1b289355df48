/*
 * Serializable gender entry pairing an id with a name; missing fields decode to defaults.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable

@Serializable
data class GenderProto(
    val id: String = "",
    val name: String = ""
)
