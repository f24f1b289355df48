package app.account

import api.ChatApi
import api.LikesClient
import api.ProtoBufMarkerL
import app.chat.ChatManager
import app.chat.model.ChatToken
import app.chat.model.CreateChatResult
import app.data.interest.UserRepository
import app.sdk.SdkEntry
import co.touchlab.kermit.Logger
import io.ktor.client.request.patch
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import so.nymph.core.data.protobuf.chat.PostChatRequestProto
import so.nymph.core.data.protobuf.likes.PatchStartChattingRequestProto
import so.nymph.core.domain.exceptions.api.ApiException
import so.nymph.core.domain.exceptions.api.chat.AlreadyUnmatchedException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import subscription.boost.ChatStore

class ChatRepositoryImpl(
    private val chatApi: ChatApi,
    private val likesApi: ProtoBufMarkerL,
    private val chatDataStore: ChatStore,
    private val userDao: UserRepository,
    private val chatManager: ChatManager,
) : ChatRepository {
    private val _state = MutableStateFlow(0)
    val state = _state.asStateFlow()

    /**
     * Reports 0 while the SDK is not ready. The value is emitted so collectors of state see it
     * too.
     */
    override suspend fun refreshUnreadCount(): Int {
        val newCount = if (SdkEntry.isReady()) {
            SdkEntry.getMainInstance(true).chatContext.unreadCounts.total
        } else {
            0
        }
        _state.emit(newCount)
        return newCount
    }

    /**
     * The started flag is written last. If the request or setCurrentUser throws, the flag stays
     * unset and the next call tries again.
     */
    override suspend fun startChatting(userId: String) {
        val hasStartedChattingWithUser = chatDataStore.hasStarted(userId)
        if (hasStartedChattingWithUser) {
            return
        }
        val request = PatchStartChattingRequestProto(userId)
        (likesApi as LikesClient).client.patch("https://api.dating.example/likes/matches/start-chat") {
            contentType(ContentType.Application.ProtoBuf)
            Logger.d(messageString = request.toString(), tag = "Protobuf-Request-Body")
            setBody(ProtoBuf.encodeToByteArray(request))
        }
        userDao.setCurrentUser(userId, app.user.UserSource.MATCHED_USER)
        chatDataStore.settings.putBoolean("chat_has_started_at_$userId", true)
    }

    override suspend fun createChat(userId: String): CreateChatResult {
        return try {
            val response = chatApi.postChat(PostChatRequestProto(userId))
            CreateChatResult(channelUrl = response.channel_url)
        } catch (e: ApiException) {
            if (e is AlreadyUnmatchedException) {
                userDao.createUserRow(userId)
            }
            throw e
        }
    }

    override suspend fun refreshChatToken(): ChatToken {
        val response = chatApi.postSessionToken()
        val chatToken = ChatToken(response.token, response.expires_at)
        val token = chatToken.token
        // A null token removes the stored key, so an older token is not left behind.
        if (token != null) {
            chatDataStore.settings.putString("chat_token_key", token)
        } else {
            chatDataStore.settings.remove("chat_token_key")
        }
        chatDataStore.settings.putLong(chatToken.expiresAt, "chat_token_expires_at_key")
        return chatToken
    }
}
