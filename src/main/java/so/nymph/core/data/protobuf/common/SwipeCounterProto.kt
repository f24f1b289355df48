package so.nymph.core.data.protobuf.common

import kotlinx.serialization.Serializable

/**
 * Represents a proto holding a user's swipe counter.
 *
 * @property [count] The number of swipes counted.
 * @property [remaining] The number of swipes remaining.
 */
@Serializable
data class SwipeCounterProto(

    val count: Int = 0,

    val remaining: Int = 0,
)
