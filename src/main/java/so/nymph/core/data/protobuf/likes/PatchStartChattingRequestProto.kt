/*
 * Serializable payload carrying one user id, which may be absent when decoding.
 */
package so.nymph.core.data.protobuf.likes

import kotlinx.serialization.Serializable

@Serializable
data class PatchStartChattingRequestProto(
    val user_id: String = ""
)
