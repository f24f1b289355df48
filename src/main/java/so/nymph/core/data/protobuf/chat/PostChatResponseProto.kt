/*
 * Serializable reply holding one channel_url, which decodes to an empty string when the field is
 * missing.
 */
package so.nymph.core.data.protobuf.chat

import kotlinx.serialization.Serializable

@Serializable
data class PostChatResponseProto(val channel_url: String = "") {
    override fun toString(): String {
        return "PostChatResponseProto(channel_url=" + channel_url + ")"
    }
}
