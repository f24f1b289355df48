package app.chat

import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.account.UserRepository
import app.chat.main.AppState
import app.sdk.ConnectionState
import app.sdk.SdkEntry
import app.settings.SessionStore
import backend.BackendStandIn
import backend.ChatBackendState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import so.nymph.core.data.protobuf.user.UserProto

/** Chat through the app's chat view models as Koin builds them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatAppTest {
    private lateinit var backend: BackendStandIn
    private val chat = chatserver.ChatStandIn.startForApp()
    private val koin get() = GlobalContext.get()
    private lateinit var annId: String
    private lateinit var bobId: String
    private val viewModels = androidx.lifecycle.ViewModelStore()
    private fun <T : androidx.lifecycle.ViewModel> T.kept(): T = also { viewModels.put(it.toString(), it) }
    @get:org.junit.Rule val compose = androidx.compose.ui.test.junit4.v2.createEmptyComposeRule()

    @Before fun start() {
        backend = BackendStandIn.startForApp()
        // The backend reaches the chat service through its platform API.
        backend.state.chats.platform = ChatBackendState.Platform(chat.baseUrl, chat.apiToken)
        val (id, token) = backend.state.signIn("+15550000001")
        annId = id
        bobId = backend.state.signIn("+15550000002").first
        backend.state.profiles[annId] = UserProto(id = annId, name = "Ann", age = 30)
        backend.state.profiles[bobId] = UserProto(id = bobId, name = "Bob", age = 31)
        // Ann and Bob like each other: a match.
        backend.state.dating.matches[annId] = java.util.concurrent.ConcurrentHashMap(mapOf(bobId to 1L))
        backend.state.dating.matches[bobId] = java.util.concurrent.ConcurrentHashMap(mapOf(annId to 1L))
        RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", 0).edit().putString("auth_token", token).commit()
        runBlocking { koin.get<UserRepository>().refreshCurrentUser() }
    }

    @After fun stop() {
        viewModels.clear()
        app.sdk.SdkEntry.disconnectAndReset(app.handlers.CachePolicy.NONE)
        chat.stop()
        Thread.sleep(300)
        backend.stop()
        stopKoin()
    }

    private fun await(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Once signed in and onboarded, the chat tab gets a chat token from the backend, connects, lists the chats and counts the unread (also the main tabs' badge). */
    @Test fun chatTabConnects() {
        val bob = chat.state.upsertUser(bobId, "Bob", "", false)
        chat.state.upsertUser(annId, "Ann", "", false)
        val channel = chat.state.createChannel(listOf(annId, bobId), "", "", "", true)
        chat.state.addMessage(channel, bob, "hi Ann", "", "", null)
        val vm = koin.get<ChatViewModel>()
        val main = koin.get<app.profile.MainViewModel>().kept()
        koin.get<SessionStore>().onboardingFinishedFlow.value = true
        await { vm.unreadCount.value == 1 }
        // The main tabs' unread badge follows the count.
        await { main.uiState.value.unreadMessagesCount == 1 }
        assertEquals(chat.state.user(annId)!!.accessToken, vm.chatToken.value!!.token)
        assertEquals(listOf(channel.url), vm.channels.value.map { it.url })
        vm.cancel()
    }

    private fun shown(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The app from the start, with no chat yet: the chat tab, Bob touched at once (the chat users and chat are made only now), "hello Bob" typed and sent. */
    private fun openChatAndSend(before: () -> Unit = {}): org.robolectric.android.controller.ActivityController<so.nymph.android.MainActivity> {
        so.nymph.android.resetComposeKoin()
        RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", 0).edit().putBoolean("onboarding_flow_finished", true).commit()
        koin.get<SessionStore>().onboardingFinishedFlow.value = true
        val screen = org.robolectric.Robolectric.buildActivity(so.nymph.android.MainActivity::class.java).setup()
        val tabs = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
        compose.waitUntil(10_000) { tabs.fetchSemanticsNodes().size == 4 }
        // The main tabs connect the chat, before the chat tab is opened (a match's chat needs it).
        await { SdkEntry.getConnectionState() == ConnectionState.OPEN }
        tabs[2].performClick()
        shown("Bob")
        compose.onNodeWithText("Bob").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("hello Bob")
        before()
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasSetTextAction())).onLast().performClick()
        return screen
    }

    /** What Ann types is sent and marks the chat started; a text and a file Bob sends show at once; the chat's connection follows the app to the background and back, and what came meanwhile shows. */
    @Test fun chatOpenShowsWhatArrives() {
        val screen = openChatAndSend()
        await { listOf(annId, bobId).sorted() in backend.state.chats.started }
        shown("hello Bob")
        val channel = chat.state.channel(backend.state.chats.channels.getValue(listOf(annId, bobId).sorted()))!!
        // Bob sends through the chat service's platform API: the stand-in delivers it on Ann's socket.
        fun bobSends(fields: String) = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url("${chat.baseUrl}/v3/group_channels/${channel.url}/messages")
            .header("Api-Token", chat.apiToken).post("{\"user_id\":\"$bobId\",$fields}".toRequestBody()).build()).execute().close()
        bobSends("\"message\":\"are you there?\"")
        shown("are you there?")
        bobSends("\"message_type\":\"FILE\",\"url\":\"https://files.example/p.jpg\",\"file_name\":\"p.jpg\",\"file_type\":\"image/jpeg\",\"file_size\":3")
        shown("p.jpg")
        // Another of the app's activities in front (the report screen) keeps the app in the foreground.
        val other = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup()
        screen.pause().stop()
        assertEquals(AppState.FOREGROUND, SdkEntry.appState.state.get())
        // In the background the connection closes; back in the foreground it opens again and what Bob sends shows.
        other.pause().stop()
        await { SdkEntry.appState.state.get() == AppState.BACKGROUND && SdkEntry.getConnectionState() != ConnectionState.OPEN }
        bobSends("\"message\":\"while away\"")
        screen.start().resume()
        // What Bob sent meanwhile shows once the app is back.
        shown("while away")
        await { SdkEntry.appState.state.get() == AppState.FOREGROUND && SdkEntry.getConnectionState() == ConnectionState.OPEN }
        bobSends("\"message\":\"welcome back\"")
        shown("welcome back")
        screen.pause().stop().destroy()
    }

    /** A failed action on the chat screen shows a toast (Bob took his like back, so the chat can't be marked started); unmatching asks first, then leaves the chat. */
    @Test fun failedActionToastAndUnmatchDialog() {
        val screen = openChatAndSend { backend.state.dating.matches.values.forEach { it.clear() } }
        await { compose.waitForIdle(); org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "user has previously been unmatched" }
        compose.onNodeWithText("Unmatch").performClick()
        shown("Are you sure you want to unmatch?")
        compose.onNode(hasText("Unmatch") and hasAnyAncestor(isDialog())).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        screen.pause().stop().destroy()
    }

    /** Unmatching from the chat screen ends the match on the backend; report opens the report screen. */
    @Test fun unmatchAndReport() = runBlocking {
        val channel = koin.get<ChatChannelViewModel>().kept()
        val effects = mutableListOf<ChatEffect>()
        val job = CoroutineScope(Dispatchers.Unconfined).launch { channel.effects.collect { effects += it } }
        channel.handleIntent(OnReportUserClicked(bobId, "spam"))
        channel.handleIntent(OnUnMatchUserClicked(bobId))
        assertEquals(listOf(ShowReportUserScreen(bobId, "spam"), UserUnMatched(bobId)), effects)
        assertFalse(backend.state.dating.isMatched(annId, bobId) || backend.state.dating.isMatched(bobId, annId))
        // The chat can't be opened again.
        val tab = koin.get<ChatTabViewModel>().kept()
        val events = mutableListOf<ChatEvent>()
        val job2 = CoroutineScope(Dispatchers.Unconfined).launch { tab.eventFlow.collect { events += it } }
        tab.handleIntent(OpenChat(bobId))
        assertTrue((events.single() as ShowError).throwable is so.nymph.core.domain.exceptions.api.chat.AlreadyUnmatchedException)
        job2.cancel()
        job.cancel()
    }
}
