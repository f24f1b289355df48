/*
 * Serializable result: matched defaults to false, swipe counter to null when absent.
 */
package so.nymph.core.data.protobuf.likes

import kotlinx.serialization.Serializable
import so.nymph.core.data.protobuf.common.SwipeCounterProto

@Serializable
data class LikeResponseProto(
    val matched: Boolean = false,
    val swipe_counter: SwipeCounterProto? = null
)
