/*
 * Serializable report record; missing fields decode as empty strings or zero.
 */
package so.nymph.core.data.protobuf.report

import kotlinx.serialization.Serializable

@Serializable
data class ReportsProto(
    val reporter_id: String = "",
    val reason: String = "",
    val explanation: String = "",
    val timestamp: Long = 0,
)
