package app.chat

import android.content.Context
import app.channel.ChannelType
import app.channel.GroupChannel
import app.chat.handler.ChannelEventHandler
import app.message.BaseMessage
import app.message.MessageStatus
import app.sdk.util.EitherRight
import app.sendbird.request.MessageListRequest
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import java.io.File
import params.MessageListParams
import app.chat.handler.CompletionCallback
import app.handlers.CachePolicy
import app.queue.RequestQueueImpl
import app.request.GroupChannelListRequest
import app.request.MarkMessagesAsReadRequest
import app.sdk.ConnectTask
import app.sdk.ConnectionState
import app.sdk.SdkEntry
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import app.state.AppStateHolder
import app.account.ChatRepository
import app.bridge.TokenRequester
import app.session.SessionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import callback.ConnectHandler
import com.sendbird.android.exception.SendbirdException
import config.AppConfig
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import org.koin.core.context.GlobalContext
import params.InitParams

/**
 * The app's calls into the chat SDK copy (what the chat bootstrap, ChatManager, did; it is not in
 * the tree): initialise once, connect the signed-in user with the backend's session token, and list
 * the user's group channels with their unread counts; a chat's messages, sending a text or file
 * message and hearing of received ones.
 */
internal object ChatService {

    /** Initialises the SDK (once) and connects [userId] with [token], unless already connected. */
    suspend fun connect(context: Context, userId: String, token: String) {
        if (!SdkEntry.isReady()) {
            // Asked when the service refuses the session token the SDK holds (a newer one was fetched, or it expired): the backend's fresh one.
            SdkEntry.sessionHandler = object : SessionHandler {
                override fun onSessionTokenRequired(requester: TokenRequester) {
                    CoroutineScope(Dispatchers.IO).launch {
                        runCatching { GlobalContext.get().get<ChatRepository>().refreshChatToken().token }
                            .onSuccess(requester::onSuccess).onFailure { requester.onFail() }
                    }
                }
                override fun onSessionRefreshed() {}
                override fun onSessionError(e: SendbirdException) {}
                override fun onSessionClosed() {}
            }
            suspendCancellableCoroutine { continuation ->
                // The SDK's tracker hears only of later activity starts: its state begins as the app's.
                val foreground = GlobalContext.get().get<AppStateHolder>().isInForeground.value
                SdkEntry.initialize(InitParams(AppConfig.chatAppId, context.applicationContext, isForeground = foreground), object : CompletionCallback {
                    override fun onSuccess() = continuation.resume(Unit)
                    // A cache migration starts: the init goes on and ends in onSuccess.
                    override fun onCancel() {}
                    override fun onError(e: SendbirdException) = continuation.resumeWithException(e)
                })
            }
        }
        if (SdkEntry.getConnectionState() == ConnectionState.OPEN && SdkEntry.getCurrentUser()?.userId == userId) return
        val main = SdkEntry.getMainInstance(true)
        suspendCancellableCoroutine { continuation ->
            ConnectTask(ConnectHandler { user, e ->
                if (e != null || user == null) continuation.resumeWithException(e ?: IllegalStateException("not connected"))
                else continuation.resume(Unit)
            }, main, userId, token, null, null, "c-" + System.currentTimeMillis()).call()
        }
    }

    /** Logout: disconnects from the chat service and drops the user's chat cache. */
    fun logout() = SdkEntry.disconnectAndReset(CachePolicy.DB_AND_MEMORY)

    /**
     * The connected user's group channels, empty ones too (a new chat with a match has no messages
     * yet), kept in the chat cache (one instance per channel). Blocking.
     */
    fun groupChannels(): List<GroupChannel> {
        if (!SdkEntry.isReady() || SdkEntry.getConnectionState() != ConnectionState.OPEN) return emptyList()
        val main = SdkEntry.getMainInstance(true)
        val answer = (main.requestQueue() as RequestQueueImpl).send(
            GroupChannelListRequest(null, 100, true, true, null, null, null, null, null, null, null, null, null, null, null, null,
                false, null, null, null, null, null, null, null, false, null, null, false, main.getContext().currentUser)
        )
        if (answer is ResponseFailure) throw answer.exception
        val channels = (answer as ResponseSuccess).value!!.getAsJsonArray("channels").map { it.asJsonObject }
        return main.channelManager().dataSource().getChannelsByType(ChannelType.GROUP, channels, true).filterIsInstance<GroupChannel>()
    }

    /** The group channel [channelUrl] from the chat cache, else from the service (the channel manager's get-channel request). Blocking. */
    fun channel(channelUrl: String): GroupChannel? {
        if (!SdkEntry.isReady()) return null
        return SdkEntry.getMainInstance(true).channelManager().fetchChannel(channelUrl, true) as? GroupChannel
    }

    /**
     * The chat's messages, oldest first: the service's latest ones (stored in the chat cache) and
     * the ones the cache holds besides (pending or failed sends, or when offline). Blocking.
     */
    fun messages(channel: GroupChannel): List<BaseMessage> {
        val main = SdkEntry.getMainInstance(true)
        val cache = main.channelManager().dataSource()
        val answer = (main.requestQueue() as RequestQueueImpl).send(
            MessageListRequest(false, channel.url, 0L, EitherRight(Long.MAX_VALUE), MessageListParams())
        )
        if (answer is ResponseSuccess) {
            val fetched = answer.value!!.getAsJsonArray("messages").mapNotNull {
                BaseMessage.create(main.getContext(), main.channelManager(), it.asJsonObject)
            }
            if (fetched.isNotEmpty()) cache.upsertMessages(channel, fetched)
        }
        val cached = cache.loadMessages(Long.MAX_VALUE, channel, MessageListParams()) + cache.getPendingMessages().filter { it.channelUrl == channel.url }
        return cached.distinctBy { it.requestId?.takeIf { id -> id.isNotEmpty() } ?: it.messageId.toString() }.sortedBy { it.createdAt }
    }

    /** Sends [text] to [channel]; the sent message as the service stored it. */
    suspend fun sendMessage(channel: GroupChannel, text: String): BaseMessage = suspendCancellableCoroutine { continuation ->
        channel.sendUserMessage(UserMessageCreateParams(text)) { message, e ->
            if (e != null || message == null || message.sendingStatus != MessageStatus.SUCCEEDED) {
                continuation.resumeWithException(e ?: IllegalStateException("not sent"))
            } else {
                continuation.resume(message)
            }
        }
    }

    /** Sends [file] to [channel] (uploaded, then a file message); the sent message as the service stored it. */
    suspend fun sendFile(channel: GroupChannel, file: File): BaseMessage = suspendCancellableCoroutine { continuation ->
        channel.sendFileMessage(FileMessageCreateParams(file)) { message, e ->
            if (e != null || message == null || message.sendingStatus != MessageStatus.SUCCEEDED) {
                continuation.resumeWithException(e ?: IllegalStateException("not sent"))
            } else {
                continuation.resume(message)
            }
        }
    }

    /** Marks [channel]'s messages read for the connected user (the chat is open): its unread count goes. Blocking. */
    fun markAsRead(channel: GroupChannel) {
        val main = SdkEntry.getMainInstance(true)
        val answer = (main.requestQueue() as RequestQueueImpl).send(MarkMessagesAsReadRequest(channel.url, main.getContext().currentUser))
        if (answer is ResponseFailure) throw answer.exception
        channel.unreadMessageCount = 0
    }

    /** Registers [handler] (under [id]) for the connected user's channel events, e.g. received messages. */
    fun addChannelHandler(id: String, handler: ChannelEventHandler) {
        if (SdkEntry.isReady()) SdkEntry.getMainInstance(true).channelManager().channelHandlers.log(true, id, handler)
    }

    fun removeChannelHandler(id: String) {
        if (SdkEntry.isReady()) SdkEntry.getMainInstance(true).channelManager().channelHandlers.log(false, id, Unit)
    }
}
