package so.nymph.core.data.protobuf.user

import kotlinx.serialization.Serializable

/**
 * PauseResponseProto — response carrying a pause state.
 *
 * is_paused: the pause state.
 */
@Serializable
data class PauseResponseProto(
    val is_paused: Boolean = false,
)
