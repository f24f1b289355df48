/*
 * Wraps the status string of a report reply, which is empty when absent.
 */
package so.nymph.core.data.protobuf.report

import kotlinx.serialization.Serializable

@Serializable
data class ReportResponseProto(
    val status : String = "",
)
