package app.chat.main

import android.os.Looper
import app.account.UserRepository
import app.chat.ChatViewModel
import app.connection.ConnectionContext
import app.connection.LogoutReason
import app.handlers.CachePolicy
import app.sdk.ConnectionState
import app.sdk.SdkEntry
import app.settings.SessionStore
import backend.BackendStandIn
import backend.ChatBackendState
import chatserver.ChatStandIn
import connection.state.ClosedByServerState
import connection.state.ConnectingState
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The chat's session-key refresh: after the service's expired-session answer (EXPR) the SDK gets a new key over REST (SessionAuth), asking the app for a new session token when its own is refused. */
@RunWith(RobolectricTestRunner::class)
class ChatConnectTest {
    private val chat = ChatStandIn.startForApp()
    private val backend = BackendStandIn.startForApp()

    @After
    fun stop() {
        SdkEntry.disconnectAndReset(CachePolicy.NONE)
        chat.stop()
        backend.stop()
        stopKoin()
    }

    private fun await(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun expiredSessionKeyIsRefreshed() {
        backend.state.chats.platform = ChatBackendState.Platform(chat.baseUrl, chat.apiToken)
        val koin = GlobalContext.get()
        val (ann, token) = backend.state.signIn("+4911111111")
        RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", 0).edit().putString("auth_token", token).commit()
        runBlocking { koin.get<UserRepository>().refreshCurrentUser() }
        // An activity in the foreground (the chat tab is open): in the background the SDK drops received events.
        org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup()
        // The app's chat start: the chat tab's model gets the chat token from the backend and connects.
        koin.get<ChatViewModel>()
        koin.get<SessionStore>().onboardingFinishedFlow.value = true
        await { SdkEntry.getConnectionState() == ConnectionState.OPEN && SdkEntry.getMainInstance(true).hasSessionKey() }
        val main = SdkEntry.getMainInstance(true)
        val oldKey = main.getSessionKey()

        // A newer chat token is fetched meanwhile (the chat tab's model, once the stored one expired): the SDK's is refused, and the app hands it the backend's.
        runBlocking { koin.get<app.account.ChatRepository>().refreshChatToken() }
        chat.expireSession(ann)
        await { main.getSessionKey() != oldKey }
        assertEquals(ann, chat.state.userForSessionKey(main.getSessionKey())?.userId)
    }

    /** A disconnect while connecting closes the connection for the caller's reason (the logout that follows reads it), not always NORMAL. */
    @Test
    fun disconnectWhileConnectingKeepsItsReason() {
        var next: connection.state.ConnectionState? = null
        val context = object : ConnectionContext {
            override val appContext get() = error("unused")
            override val chatMain get() = error("unused")
            override val session get() = error("unused")
            override val broadcaster get() = error("unused")
            override val errorTracker get() = error("unused")
            override fun changeState(state: connection.state.ConnectionState) { next = state }
            override fun postAction(action: () -> Unit) = action()
            override fun startConnection() {}
            override fun openWebSocket() {}
            override fun closeWebSocket() {}
            override fun scheduleReconnect(delayMs: Long) {}
            override fun nextReconnectDelay() = 0L
            override fun notifyConnected() {}
        }
        ConnectingState(null, false).disconnect(context, LogoutReason.EXTERNAL_DISCONNECT, null)
        assertEquals(LogoutReason.EXTERNAL_DISCONNECT, (next as ClosedByServerState).logoutReason)
    }
}
