/*
 * Serializable request holding one id, optional in input because of its default.
 */
package so.nymph.core.data.protobuf.likes

import kotlinx.serialization.Serializable

@Serializable
data class DeleteLikeRequestProto(
    val id: String = ""
) {
    override fun toString(): String =
        "DeleteLikeRequestProto(id=${id})"
}
