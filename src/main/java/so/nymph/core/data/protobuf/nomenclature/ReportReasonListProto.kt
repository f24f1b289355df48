/*
 * Serializable list of report reasons; an absent list decodes as empty.
 */
package so.nymph.core.data.protobuf.nomenclature

import kotlinx.serialization.Serializable

@Serializable
data class ReportReasonListProto(
    val report_reasons: List<ReportReasonProto> = emptyList()
)
