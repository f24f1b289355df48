/*
 * Carries a report about a user. Any absent field decodes as an empty string.
 */
package so.nymph.core.data.protobuf.report

import kotlinx.serialization.Serializable

@Serializable
data class ReportRequestProto(
    val reported_user_id: String = "",
    val reason: String = "",
    val explanation : String = "",
)
