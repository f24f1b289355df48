/*
 * Serializable response carrying an optional SwipeCounterProto, left null whenever the input omits
 * that field.
 */
package so.nymph.core.data.protobuf.likes

import kotlinx.serialization.Serializable
import so.nymph.core.data.protobuf.common.SwipeCounterProto

@Serializable
data class DislikesResponseProto(
    val swipe_counter: SwipeCounterProto? = null
) {
    override fun toString(): String =
        "DislikesResponseProto(swipe_counter=${swipe_counter})"
}
