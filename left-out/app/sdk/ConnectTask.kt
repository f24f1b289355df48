package app.sdk

import cache.LocalCache
import callback.ConnectHandler
import com.bumptech.glide.f_2
import image.state.SwitchFunction
import sendbird.log.SendbirdLog
import main.ChatMain
import main.ConnectResultHandlerAlt
import main.ReconnectCallback
import app.document.pipeline.PreferenceHelper
import app.sdk.util.ApiHelper
import app.connection.ConnectionState as LogoutReason
import task.LogoutTask
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/**
 * Connects a user to chat. Kind 0 checks that the SDK is ready and schedules a kind 1 task
 * on the connection executor; kind 1 performs the connection.
 */
class ConnectTask : Callable<Any> {
    val kind: Int
    val handler: ConnectHandler
    val chatMain: ChatMain
    val apiHost: String?
    val connectId: String?
    val userId: String?
    val authToken: String?
    val sessionToken: String?

    constructor(
        chatMain: ChatMain,
        apiHost: String?,
        connectId: String?,
        userId: String?,
        authToken: String?,
        sessionToken: String?,
        handler: ConnectResultHandler
    ) {
        this.kind = 1
        this.chatMain = chatMain
        this.apiHost = apiHost
        this.connectId = connectId
        this.userId = userId
        this.authToken = authToken
        this.sessionToken = sessionToken
        this.handler = handler
    }

    constructor(
        handler: ConnectHandler,
        chatMain: ChatMain,
        userId: String?,
        authToken: String?,
        apiHost: String?,
        sessionToken: String?,
        connectId: String?
    ) {
        // The scheduling task stores its arguments in the shared fields by position
        this.kind = 0
        this.handler = handler
        this.chatMain = chatMain
        // Fields are stored crossed here: apiHost holds userId, connectId holds authToken, userId
        // holds apiHost, authToken holds sessionToken, and sessionToken holds connectId. Kind 0 of
        // call reads them back in the same crossed way.
        this.apiHost = userId
        this.connectId = authToken
        this.userId = apiHost
        this.authToken = sessionToken
        this.sessionToken = connectId
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun call(): Any {
        when (kind) {
            0 -> {
                val handler: ConnectHandler = this.handler
                val chatMain: ChatMain = this.chatMain
                // For kind 0, userId and connectId must be non-null, or the !! throws
                // NullPointerException before the readiness check runs.
                val userId: String = this.apiHost!!
                val authToken: String? = this.connectId
                val apiHost: String? = this.userId
                val sessionToken: String? = this.authToken
                val connectId: String = this.sessionToken!!
                // When the SDK is not ready, the handler gets NOT_READY_ERROR and no connection
                // task is handed to connectionCoordinator.
                if (!SdkEntry.isReady()) {
                    SendbirdLog.logWarning(
                        "SendbirdChat is not ready yet..(SendbirdChat.init() called=" + SdkEntry.initialized + ", db setup complete (if use local caching)=" + SdkEntry.dbSetupFinished + ".)"
                    )
                    ApiHelper.dispatchWithStackTrace(
                        handler,
                        SwitchFunction.NOT_READY_ERROR
                    )
                } else {
                    // The caller's handler is wrapped so the result is delivered along with
                    // connectId. The kind 1 task built below gets its arguments in the normal
                    // field order.
                    val resultHandler = ConnectResultHandler(0, handler, connectId)
                    synchronized(chatMain) {
                        f_2.k0(
                            chatMain.connectionCoordinator,
                            ConnectTask(
                                chatMain,
                                apiHost,
                                connectId,
                                userId,
                                authToken,
                                sessionToken,
                                resultHandler
                            )
                        )
                    }
                }
                return Unit
            }
            else -> {
                val apiHost: String? = this.apiHost
                // For kind 1, connectId and userId must be non-null, while apiHost, authToken and
                // sessionToken may be null.
                val connectId: String = this.connectId!!
                val userId: String = this.userId!!
                val authToken: String? = this.authToken
                val sessionToken: String? = this.sessionToken
                val handler: ConnectHandler = this.handler
                val chatMain: ChatMain = this.chatMain
                // The stored API host is removed on every connect. The host for this attempt comes
                // from apiHost, or from the default for the app id when apiHost is null.
                PreferenceHelper.remove(LocalCache.store, "KEY_CURRENT_API_HOST")
                val apiClient = chatMain.apiClient.value
                val context = chatMain.context
                val host: String = apiHost ?: ApiHelper.defaultApiHost(context.config.appId)
                apiClient.apiHost = host
                val session = chatMain.currentSession
                SendbirdLog.logDebug("[$connectId] SendbirdChatMain connect with $userId")
                if (session == null) {
                    SendbirdLog.logDebug("[$connectId] No connected user")
                    if (context.isLocalCachingEnabled()) {
                        val cachedUser = chatMain.userCache.loadUser()
                        // Local data is also cleared when no user is cached at all, not only when
                        // the cached user differs.
                        if (cachedUser == null || cachedUser.userId != userId) {
                            SendbirdLog.logDebug("[$connectId] Had different user cache saved. clearing data")
                            chatMain.clearData()
                        }
                    }
                    val newSession = chatMain.createSession(userId)
                    // The new session becomes current before connect starts.
                    chatMain.currentSession = newSession
                    newSession.connect(
                        authToken,
                        sessionToken,
                        connectId,
                        ConnectResultHandlerAlt(chatMain, apiHost, connectId, handler, 1)
                    )
                } else {
                    val currentUserId = session.userId
                    if (currentUserId == userId) {
                        SendbirdLog.logDebug("[$connectId] Connect with same user $userId")
                        session.connect(
                            authToken,
                            sessionToken,
                            connectId,
                            ConnectResultHandlerAlt(chatMain, apiHost, connectId, handler, 2)
                        )
                    } else if (currentUserId != userId) {
                        SendbirdLog.logDebug("[$connectId] Connect with different user $currentUserId, $userId")
                        // The current user is logged out first, and this callback carries the new
                        // user's id, tokens, connectId and apiHost.
                        val reconnect = ReconnectCallback(
                            session,
                            chatMain,
                            userId,
                            authToken,
                            sessionToken,
                            connectId,
                            apiHost,
                            handler
                        )
                        val reason = LogoutReason.NORMAL
                        val logoutTask = LogoutTask(session, reason, reconnect, 11)
                        // This blocks until the logout task completes, and get rethrows its
                        // failure as ExecutionException, as declared on call. A null future skips
                        // the wait.
                        val future: Future<*>? = f_2.j0(session.executor, logoutTask)
                        future?.get()
                    }
                }
                return Unit
            }
        }
    }
}
