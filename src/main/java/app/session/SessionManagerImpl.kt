/*
 * Turns connection commands into the session lifecycle. A ConnectCommand clears any old state and
 * builds a fresh Session and SessionRefresher. An AuthenticatedCommand hands the server's key and
 * services to that Session, and an ExpiresInCommand submits a refresh to the refresher's executor.
 * A LogoutCommand clears both and wipes the stored preferences. Session and refresher are replaced
 * together under this instance's lock.
 */
package app.session

import app.chat.main.ChatMainContract
import app.chat.main.ConnectionManager
import app.chat.main.ConnectionContextAgent
import app.connection.LogoutReason
import app.events2.ActionCallback
import commands.AuthenticatedCommand
import commands.ConnectCommand
import commands.DisconnectedCommand
import commands.InternalDisconnectedCommand
import commands.LogoutCommand
import commands.NoOpCommand
import commands.SendbirdErrorEvent
import app.channel.ChannelType
import face.traits.SessionKeyInfo
import command.Command
import app.command.ExpiresInCommand
import com.bumptech.glide.f_2
import java.util.concurrent.Future
import sendbird.log.SendbirdLog

internal class SessionManagerImpl(
    private val context: ConnectionManager
): ActionCallback, ChatMainContract {

    /**
     * Null until a ConnectCommand arrives and again after clearSession.
     */
    var session: Session? = null

    private var listener: ConnectionManager? = null

    /** The chat main the session key is asked of (set by SendbirdChatMain). */
    var agent: ConnectionContextAgent? = null

    private var refresher: SessionRefresher? = null

    /**
     * Built on first use, and the same instance is shared by every Session created here.
     */
    private val sessionPrefs = lazy {
        SessionKeyPrefs(context.initParams.context)
    }

    override val sessionKey: String?
        get() = session?.sessionKeyInfo?.sessionKey

    override val hasSession: Boolean
        get() {
            // An empty key counts as no session.
            return sessionKey.isNullOrEmpty().not()
        }

    override val hasStoredSession: Boolean
        get() {
            // Only checks that an encrypted entry exists, without decrypting it.
            val sessionKey = sessionPrefs.value.preferences.getString("PREFERENCE_KEY_SESSION_KEY", null)
            return sessionKey != null
        }

    override fun dispatch(
        command: Command,
        completion: () -> Any?,
    ) {
        SendbirdLog.logVerbose("onEvent(command: $command)")
        when (command) {
            is AuthenticatedCommand -> {
                SendbirdLog.logVerbose("AuthenticationCommand ${command::class.java}")
                SendbirdLog.debug("_____ connected session=${session != null}")
                // With no session key this calls completion() and returns early.
                val sessionKey = command.sessionKey ?: run { completion(); return }
                val sessionKeyInfo = SessionKeyInfo(sessionKey, command.services)
                // Without a session, the key is dropped, and Session may also reject a key that
                // serves fewer kinds.
                session?.setSessionKey(sessionKeyInfo)
            }
            is ConnectCommand -> {
                synchronized(this@SessionManagerImpl) {
                    SendbirdLog.debug("createNewSession: ${command.userId}")
                    // Destroys the previous refresher with interruption before its replacement is
                    // made.
                    clearSession(true)
                    session = Session(command.userId, null, sessionPrefs.value)
                    refresher = SessionRefresher(context, command.authToken, this@SessionManagerImpl)
                }
            }
            is LogoutCommand -> {
                val reason = command.reason
                SendbirdLog.debug(">> SessionManagerImpl::logoutSession($reason)")
                // A revoked token destroys the refresher without interrupting it, while every
                // other reason interrupts it.
                clearSession(reason != LogoutReason.SESSION_TOKEN_REVOKED)
                // Clears every entry in the preferences file, seed included.
                sessionPrefs.value.preferences.edit().clear().apply()
            }
            is SendbirdErrorEvent -> {
            }
            // The service says the session key expires: it is refreshed.
            is ExpiresInCommand -> {
                refreshSession(command.reason)
            }
            is DisconnectedCommand, NoOpCommand, is InternalDisconnectedCommand -> {}
            else -> {}
        }
        // Runs once for each command, except an AuthenticatedCommand without a key, which already
        // called it.
        completion()
    }

    override val hasChatService: Boolean
        get() {
            // With no session the list is empty, so the result is false.
            return session?.sessionKeyInfo?.services
                .orEmpty()
                .contains(ChannelType.GROUP)
        }

    /**
     * Refreshes the session key after the error [code] (SessionTokenUpdater on the refresher's
     * thread); null without a session.
     */
    fun refreshSession(code: Int): Future<*>? {
        SendbirdLog.logVerbose("refreshSession: $code, session null: ${session == null}.")
        // Reads the field once, so a concurrent clearSession cannot null it between the check and
        // the submit.
        val refresher = refresher
        return if (refresher != null) {
            val requestTs = System.currentTimeMillis()
            // Submissions for one refresher are serialized on that refresher.
            synchronized(refresher) {
                SendbirdLog.debug("submitRefreshTask. code: $code, requestTs: $requestTs")
                f_2.submitTrackedOrNull(refresher.executor, SessionTokenUpdater(refresher, code, requestTs))
            }
        } else null
    }

    @Synchronized
    fun clearSession(interruptRefresher: Boolean) {
        SendbirdLog.debug("clearSession(interruptRefresher=$interruptRefresher)")
        session = null
        refresher?.destroy(interruptRefresher)
        refresher = null
    }

    fun isFeedService(): Boolean {
        val services = session?.sessionKeyInfo?.services
        // Null or empty services give false.
        val mainService = services?.firstOrNull()
        // For example, FEED then GROUP gives true, but GROUP then FEED gives false.
        return mainService == ChannelType.FEED
    }
}
