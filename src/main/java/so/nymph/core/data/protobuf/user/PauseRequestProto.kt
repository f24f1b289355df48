package so.nymph.core.data.protobuf.user

import kotlinx.serialization.Serializable

/**
 * PauseRequestProto — request carrying a pause state.
 *
 * is_paused: the requested pause state.
 */
@Serializable
data class PauseRequestProto(
    val is_paused: Boolean = false,
)
