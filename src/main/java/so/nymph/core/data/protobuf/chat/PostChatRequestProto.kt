/*
 * Serializable request body holding a single user_id, which decodes to empty when absent.
 */
package so.nymph.core.data.protobuf.chat

import kotlinx.serialization.Serializable

@Serializable
data class PostChatRequestProto(val user_id: String = "") {
    override fun toString(): String {
        return "PostChatRequestProto(user_id=" + user_id + ")"
    }
}
