/*
 * Serializable request listing disliked user ids; a missing field decodes as an empty list.
 */
package so.nymph.core.data.protobuf.likes

import kotlinx.serialization.Serializable

@Serializable
data class DislikesRequestProto(
    val disliked_user_ids: List<String> = listOf()
) {
    override fun toString(): String =
        "DislikesRequestProto(disliked_user_ids=${disliked_user_ids})"
}
