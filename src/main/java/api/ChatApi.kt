package api

import so.nymph.core.data.protobuf.chat.PostChatRequestProto
import so.nymph.core.data.protobuf.chat.PostChatResponseProto
import so.nymph.core.data.protobuf.chat.PostSessionTokenResponseProto

/** Chat calls of the backend: chat-service session token and chat creation. */
interface ChatApi {
    suspend fun postSessionToken(): PostSessionTokenResponseProto

    suspend fun postChat(proto: PostChatRequestProto): PostChatResponseProto
}
