/*
 * A single suspending report call; ReportApiClient posts the request as protobuf bytes and decodes
 * the reply.
 */
package api

import so.nymph.core.data.protobuf.report.ReportRequestProto
import so.nymph.core.data.protobuf.report.ReportResponseProto

/** Reports about another user. */
interface ReportApi {
    suspend fun requestReport(reportRequestProto: ReportRequestProto): ReportResponseProto
}
