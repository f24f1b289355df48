/*
 * Immutable kotlinx-serializable value with six string fields, each defaulting to empty.
 */
package so.nymph.core.data.protobuf.realtime

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when input omits any of these fields.
 */
@Serializable
data class GetRealtimeResponseProto(
    val channel: String = "",
    val host: String = "",
    val endpoint: String = "",
    val region: String = "",
    val pw: String = "",
    val authType: String = "",
)
