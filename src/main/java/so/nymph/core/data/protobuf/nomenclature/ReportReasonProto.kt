/*
 * Serializable reason and icon strings; any absent field decodes as empty.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable

@Serializable
data class ReportReasonProto(
    val reason: String = "",
    val icon: String = ""
)
