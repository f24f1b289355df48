/*
 * Connects a user in two steps. A kind 0 instance checks SDK readiness and queues a kind 1
 * instance on chatMain's connectionCoordinator; the kind 1 instance sets the API host and connects
 * through a connection state manager. The two constructors fill the same fields in different
 * orders, so each branch of call reads them back under its own local names. Kind 1 reuses the
 * current state manager for the same user id. For a different id it disconnects the current
 * manager, waits, destroys it and creates a new one. The caller hears back directly from kind 0
 * when the SDK is not ready, and otherwise through the wrapping handler given to the kind 1 task.
 */
package app.sdk

import callback.ConnectHandler
import com.bumptech.glide.f_2
import com.sendbird.android.exception.SendbirdException
import sendbird.log.SendbirdLog
import app.chat.main.SendbirdChatMain
import app.chat.main.ConnectResultHandler
import app.handlers.CachePolicy
import app.sdk.util.ApiHelper
import app.connection.LogoutReason
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

/**
 * Connects a user to chat. Kind 0 checks that the SDK is ready and schedules a kind 1 task
 * on the connection executor; kind 1 performs the connection.
 */
internal class ConnectTask : Callable<Any> {
    /**
     * Chooses the branch of call. Only the constructors set it: the first sets 1 and the second
     * sets 0.
     */
    val kind: Int
    val handler: ConnectHandler
    val chatMain: SendbirdChatMain
    /**
     * For kind 1 each string field holds what its name says. For kind 0, this field holds the user
     * id, connectId holds the auth token, userId the API host, authToken the session token and
     * sessionToken the connect id.
     */
    val apiHost: String?
    val connectId: String?
    val userId: String?
    val authToken: String?
    val sessionToken: String?

    constructor(
        chatMain: SendbirdChatMain,
        apiHost: String?,
        connectId: String?,
        userId: String?,
        authToken: String?,
        sessionToken: String?,
        handler: ConnectHandler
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

    /**
     * Builds the scheduling instance with kind 0. Its parameter order differs from the first
     * constructor's, and the kind 0 branch of call undoes the field mapping.
     */
    constructor(
        handler: ConnectHandler,
        chatMain: SendbirdChatMain,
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
        this.apiHost = userId
        this.connectId = authToken
        this.userId = apiHost
        this.authToken = sessionToken
        this.sessionToken = connectId
    }

    /**
     * Returns Unit from both branches. InterruptedException and ExecutionException can come from
     * waiting on the disconnect future in kind 1.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    override fun call(): Any {
        when (kind) {
            0 -> {
                val handler: ConnectHandler = this.handler
                val chatMain: SendbirdChatMain = this.chatMain
                // The user id and connect id are required: !! throws NullPointerException here if
                // the scheduling constructor received nulls, and this happens before readiness is
                // checked.
                val userId: String = this.apiHost!!
                val authToken: String? = this.connectId
                val apiHost: String? = this.userId
                val sessionToken: String? = this.authToken
                val connectId: String = this.sessionToken!!
                // If init has not run, or local-caching DB setup has not finished, the caller gets
                // a null user and a SendbirdException, and nothing is queued.
                if (!SdkEntry.isReady()) {
                    SendbirdLog.logWarning(
                        "SendbirdChat is not ready yet..(SendbirdChat.init() called=" + SdkEntry.initialized + ", db setup complete (if use local caching)=" + SdkEntry.dbSetupFinished + ".)"
                    )
                    ApiHelper.dispatchWithStackTrace(handler) {
                        it.onResult(null, SendbirdException("SendbirdChat is not ready yet.", 800100))
                    }
                } else {
                    // The caller's handler is wrapped so that the kind 1 result is logged with the
                    // connect id before it is dispatched again.
                    val resultHandler = ConnectHandler { user, e ->
                        SendbirdLog.debug("[$connectId] connect result: $user, $e")
                        ApiHelper.dispatchWithStackTrace(handler) { it.onResult(user, e) }
                    }
                    // Submission happens while holding chatMain's monitor. The returned value is
                    // discarded, so call returns before the connection runs.
                    synchronized(chatMain) {
                        f_2.submitTrackedOrNull(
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
                val connectId: String = this.connectId!!
                val userId: String = this.userId!!
                val authToken: String? = this.authToken
                val sessionToken: String? = this.sessionToken
                val handler: ConnectHandler = this.handler
                val chatMain: SendbirdChatMain = this.chatMain
                val context = chatMain.getContext()
                // The stored current API host is removed from preferences before every connect.
                // The client host becomes the given apiHost, or, when that is null, the URL built
                // from the app id.
                SendbirdChatMain.apiHostPreferences(context.initParams.context).edit().remove("KEY_CURRENT_API_HOST").apply()
                val apiClient = chatMain.apiClient()
                val host: String = apiHost ?: ApiHelper.buildApiBaseUrl(context.initParams.appId)
                apiClient.apiHost = host
                val session = chatMain.connectionStateManager
                SendbirdLog.debug("[$connectId] SendbirdChatMain connect with $userId")
                // When there is no state manager, a cached user from local caching is kept only if
                // its id equals the new user id. Otherwise the DB and memory caches are stopped
                // before connecting.
                if (session == null) {
                    SendbirdLog.debug("[$connectId] No connected user")
                    if (context.useLocalCaching()) {
                        val cachedUser = chatMain.currentUserManager.cachedUser
                        if (cachedUser == null || cachedUser.userId != userId) {
                            SendbirdLog.debug("[$connectId] Had different user cache saved. clearing data")
                            chatMain.stopLocalCachingJobs(CachePolicy.DB_AND_MEMORY)
                        }
                    }
                    // The new manager is stored on chatMain before connect is called. Its result
                    // handler is the imported app.chat.main ConnectResultHandler (not this
                    // package's class of the same name) with code 1; the same-user path below
                    // passes 2.
                    val newSession = chatMain.createConnectionStateManager(userId)
                    chatMain.connectionStateManager = newSession
                    newSession.connect(
                        authToken,
                        sessionToken,
                        connectId,
                        ConnectResultHandler(chatMain, apiHost, connectId, handler, 1)
                    )
                } else {
                    val currentUserId = session.userId
                    // Plain string equality decides reuse, and the existing manager reconnects
                    // with the new tokens and connect id.
                    if (currentUserId == userId) {
                        SendbirdLog.debug("[$connectId] Connect with same user $userId")
                        session.connect(
                            authToken,
                            sessionToken,
                            connectId,
                            ConnectResultHandler(chatMain, apiHost, connectId, handler, 2)
                        )
                    } else if (currentUserId != userId) {
                        SendbirdLog.debug("[$connectId] Connect with different user $currentUserId, $userId")
                        // The current user is logged out first, and this callback carries the new
                        // user's id, tokens, connectId and apiHost.
                        // The current user is logged out first (on the state manager's thread, waited
                        // for); then a new state manager connects the new user with this call's
                        // id, tokens and hosts.
                        val reason = LogoutReason.NORMAL
                        // If submitOrNull returns null, the wait is skipped. Otherwise get blocks
                        // this task until disconnect finishes and rethrows any failure as
                        // ExecutionException.
                        val future: Future<*>? = f_2.submitOrNull(session.executor, Callable { session.disconnect(reason, null) })
                        future?.get()
                        // The old manager is destroyed only after that wait. The replacement is
                        // then created and stored before connect, as in the no-session path.
                        chatMain.destroyConnectionStateManager()
                        val newSession = chatMain.createConnectionStateManager(userId)
                        chatMain.connectionStateManager = newSession
                        newSession.connect(
                            authToken,
                            sessionToken,
                            connectId,
                            ConnectResultHandler(chatMain, apiHost, connectId, handler, 1)
                        )
                    }
                }
                return Unit
            }
        }
    }
}
