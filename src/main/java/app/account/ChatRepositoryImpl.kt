package app.account

import api.ChatApi
import api.LikesClient
import api.ProtoBufMarkerL
import app.chat.model.ChatToken
import app.chat.model.CreateChatResult
import app.dao.UserDao
import app.entity.CurrentUserKind
import co.touchlab.kermit.Logger
import config.AppConfig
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
    private val userDao: UserDao,
) : ChatRepository {
    /** The chat preferences (token, started marks), as ChatTokenUseCase reads them. */
    val chatStore: ChatStore get() = chatDataStore

    private val _state = MutableStateFlow(0)
    val state = _state.asStateFlow()

    /**
     * Reports 0 while the SDK is not ready. The value is emitted so collectors of state see it
     * too.
     */
    override suspend fun refreshUnreadCount(): Int {
        // The connected user's group channels, each with its unread count (0 while not connected).
        val newCount = app.chat.ChatService.groupChannels().sumOf { it.unreadMessageCount }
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
        (likesApi as LikesClient).client.patch(AppConfig.url("/likes/matches/start-chat")) {
            contentType(ContentType.Application.ProtoBuf)
            Logger.d(messageString = request.toString(), tag = "Protobuf-Request-Body")
            setBody(ProtoBuf.encodeToByteArray(request))
        }
        // The match is kept as a matched user (stored if the matches list had not brought it yet).
        userDao.getUserById(userId)?.let { userDao.saveUser(it, CurrentUserKind.MATCHED_USER, it.createdTime) }
        chatDataStore.settings.putBoolean("chat_has_started_at_$userId", true)
    }

    override suspend fun createChat(userId: String): CreateChatResult {
        return try {
            val response = chatApi.postChat(PostChatRequestProto(userId))
            CreateChatResult(channelUrl = response.channel_url)
        } catch (e: ApiException) {
            if (e is AlreadyUnmatchedException) {
                // The match is gone: it leaves the stored matches.
                userDao.deleteUser(userId, CurrentUserKind.MATCHED_USER)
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
