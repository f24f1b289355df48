/*
 * Holds the list of reports returned in a response, which defaults to empty when the field is
 * absent.
 */
package so.nymph.core.data.protobuf.report

import kotlinx.serialization.Serializable

@Serializable
data class GetReportsResponseProto(
    val report: List<ReportsProto> = emptyList(),
)
