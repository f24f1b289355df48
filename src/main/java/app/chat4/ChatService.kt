package app.chat4

import android.content.Context
import app.channel.GroupChannel
import app.chat.handler.CompletionCallback
import app.handlers.CachePolicy
import app.queue.RequestQueueImpl
import app.request.GroupChannelListRequest
import app.sdk.ConnectTask
import app.sdk.ConnectionState
import app.sdk.SdkEntry
import app.sdk.util.ResponseFailure
import app.sdk.util.ResponseSuccess
import callback.ConnectHandler
import com.sendbird.android.exception.SendbirdException
import config.AppConfig
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import params.InitParams

/**
 * The app's calls into the chat SDK copy (what the chat bootstrap, ChatManager, did; it is not in
 * the tree): initialise once, connect the signed-in user with the backend's session token, and list
 * the user's group channels with their unread counts.
 */
internal object ChatService {

    /** Initialises the SDK (once) and connects [userId] with [token], unless already connected. */
    suspend fun connect(context: Context, userId: String, token: String) {
        if (!SdkEntry.isReady()) {
            suspendCancellableCoroutine { continuation ->
                SdkEntry.initialize(InitParams(AppConfig.chatAppId, context.applicationContext, useCaching = false), object : CompletionCallback {
                    override fun onSuccess() = continuation.resume(Unit)
                    override fun onCancel() { continuation.cancel() }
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

    /** The connected user's group channels, empty ones too (a new chat with a match has no messages yet). Blocking. */
    fun groupChannels(): List<GroupChannel> {
        if (!SdkEntry.isReady() || SdkEntry.getConnectionState() != ConnectionState.OPEN) return emptyList()
        val main = SdkEntry.getMainInstance(true)
        val answer = (main.requestQueue() as RequestQueueImpl).send(
            GroupChannelListRequest(null, 100, true, true, null, null, null, null, null, null, null, null, null, null, null, null,
                false, null, null, null, null, null, null, null, false, null, null, false, main.getContext().currentUser)
        )
        if (answer is ResponseFailure) throw answer.exception
        return (answer as ResponseSuccess).value!!.getAsJsonArray("channels").map {
            GroupChannel(main.channelManager(), main.getContext(), main.channelManager().messageManager(), it.asJsonObject)
        }
    }
}
