// Stand-in for the app's backend: the chat endpoints. The backend holds the chat service's
// platform access, so it issues a user's chat access token and creates the chat of a match, both
// on the chat stand-in (chatserver.ChatStandIn.running); without one running they answer 503.
package backend

import chatserver.ChatStandIn
import so.nymph.core.data.protobuf.chat.PostChatRequestProto
import so.nymph.core.data.protobuf.chat.PostChatResponseProto
import so.nymph.core.data.protobuf.chat.PostSessionTokenResponseProto

object ChatEndpoints : Endpoints {
    override fun install(backend: BackendStandIn) {
        fun chat() = ChatStandIn.running ?: throw HttpError(503, "chat service unavailable")

        // A fresh chat access token for the signed-in user (the chat user is made on first use).
        backend.route("POST", "/chats/tokens") { request ->
            val userId = request.userId()
            val user = chat().state.upsertUser(userId, backend.state.profile(userId).name, "", issueAccessToken = true)
            Response.proto(
                PostSessionTokenResponseProto.serializer(),
                PostSessionTokenResponseProto(token = user.accessToken ?: "", expires_at = System.currentTimeMillis() / 1000 + 24 * 3600),
            )
        }

        // The chat with a match: one distinct group channel of the two users.
        backend.route("POST", "/chats") { request ->
            val userId = request.userId()
            val other = request.decode(PostChatRequestProto.serializer()).user_id
            if (!backend.state.dating.isMatched(userId, other)) throw HttpError(403, "not a match")
            val state = chat().state
            listOf(userId, other).forEach { id ->
                if (state.user(id) == null) state.upsertUser(id, backend.state.profile(id).name, "", issueAccessToken = true)
            }
            val channel = state.createChannel(listOf(userId, other), "", "", "", isDistinct = true)
            Response.proto(PostChatResponseProto.serializer(), PostChatResponseProto(channel_url = channel.url))
        }
    }
}
