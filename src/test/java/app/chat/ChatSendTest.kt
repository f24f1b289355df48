package app.chat

import android.os.Looper
import app.account.ChatRepository
import app.account.UserRepository
import app.sdk.ConnectionState as ChatConnectionState
import app.sdk.SdkEntry
import backend.BackendStandIn
import backend.ChatBackendState
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import params.MessageListParams
import so.nymph.core.data.protobuf.user.UserProto

/** Through the chat screen's view model: Ann sends a text to Bob, Bob answers with a text and a file, Ann sends (and resends) a file and edits a text; all in the chat cache. */
@RunWith(RobolectricTestRunner::class)
class ChatSendTest {
    private val backend = BackendStandIn.startForApp()
    private val chat = chatserver.ChatStandIn.startForApp()
    private val koin get() = GlobalContext.get()
    private var bobSocket: WebSocket? = null

    @After fun stop() {
        bobSocket?.close(1000, null)
        SdkEntry.disconnectAndReset(app.handlers.CachePolicy.NONE)
        chat.stop()
        backend.stop()
        stopKoin()
    }

    private fun await(what: () -> Boolean) {
        // Long enough for one 10 s connect or ack timeout and its retry on a loaded machine.
        val end = System.currentTimeMillis() + 30_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test fun sendAndReceiveATextMessage() {
        backend.state.chats.platform = ChatBackendState.Platform(chat.baseUrl, chat.apiToken)
        val app = RuntimeEnvironment.getApplication()
        val (annId, token) = backend.state.signIn("+15550000001")
        val bobId = backend.state.signIn("+15550000002").first
        backend.state.profiles[annId] = UserProto(id = annId, name = "Ann", age = 30)
        backend.state.profiles[bobId] = UserProto(id = bobId, name = "Bob", age = 31)
        backend.state.dating.matches[annId] = java.util.concurrent.ConcurrentHashMap(mapOf(bobId to 1L))
        backend.state.dating.matches[bobId] = java.util.concurrent.ConcurrentHashMap(mapOf(annId to 1L))
        app.getSharedPreferences("userSettings", 0).edit().putString("auth_token", token).commit()
        runBlocking { koin.get<UserRepository>().refreshCurrentUser() }
        val repo = koin.get<ChatRepository>()
        val chatToken = runBlocking { repo.refreshChatToken() }.token
        val channelUrl = runBlocking { repo.createChat(bobId) }.channelUrl

        val connect = CoroutineScope(Dispatchers.IO).async { ChatService.connect(app, annId, chatToken!!) }
        await { connect.isCompleted }
        runBlocking { connect.await() }

        // Bob is connected on his own socket.
        val bobFrames = CopyOnWriteArrayList<String>()
        bobSocket = OkHttpClient().newWebSocket(
            Request.Builder().url(chat.wsUrl.replace("ws:", "http:") + "/?user_id=$bobId&access_token=" + (chat.state.user(bobId)!!.accessToken ?: "")).build(),
            object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) { bobFrames += text }
            })
        await { bobFrames.any { it.startsWith("LOGI") } }

        // An activity in the foreground (the chat screen is open): in the background the SDK drops received events.
        val screen = org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup()
        val vm = koin.get<ChatChannelViewModel>()
        vm.dispatch(Initialize(bobId))
        vm.dispatch(LoadMessages(channelUrl))
        vm.dispatch(SendMessage(bobId, channelUrl, "hi Bob"))
        await { vm.messages.value.any { it.message == "hi Bob" && it.messageId > 0 } }
        assertEquals(listOf("hi Bob" to annId), chat.state.channel(channelUrl)!!.messages.map { it.text to it.sender.userId })
        await { bobFrames.any { it.startsWith("MESG") && "hi Bob" in it } }
        // The first message marks the chat started on the backend.
        await { vm.chatState.value.isChatMarketAsStarted }
        assertTrue(listOf(annId, bobId).sorted() in backend.state.chats.started)

        bobSocket!!.send("MESG{\"channel_url\":\"$channelUrl\",\"message\":\"hi Ann\",\"req_id\":\"b1\"}")
        await { vm.messages.value.any { it.message == "hi Ann" } }
        // Read while the chat is open.
        await { chat.state.unreadCount(chat.state.channel(channelUrl)!!, annId) == 0 }
        // A file message (its file uploaded elsewhere) is received the same way.
        bobSocket!!.send("FILE{\"channel_url\":\"$channelUrl\",\"url\":\"https://files.example/p.jpg\",\"name\":\"p.jpg\",\"type\":\"image/jpeg\",\"size\":3,\"req_id\":\"b2\"}")
        await { vm.messages.value.any { (it as? app.message.FileMessage)?.url == "https://files.example/p.jpg" } }
        val cache = SdkEntry.getMainInstance(true).channelManager().dataSource()
        val channel = cache.findChannelByUrl(channelUrl)!!
        assertEquals(listOf("hi Bob", "hi Ann", "p.jpg"), cache.loadMessages(Long.MAX_VALUE, channel, MessageListParams()).sortedBy { it.createdAt }
            .map { (it as? app.message.FileMessage)?.name ?: it.message })

        // Ann sends a file from the chat screen: uploaded to the stand-in's storage, then a FILE command; Bob gets it, the cache holds it.
        val photo = java.io.File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        vm.dispatch(SendFile(bobId, channelUrl, photo.path))
        await { vm.messages.value.any { (it as? app.message.FileMessage)?.name == photo.name && it.messageId > 0 } }
        val sent = vm.messages.value.last { (it as? app.message.FileMessage)?.name == photo.name } as app.message.FileMessage?
        assertEquals(4L, sent!!.size)
        assertEquals(listOf<Byte>(1, 2, 3, 4), OkHttpClient().newCall(Request.Builder().url(sent!!.url).build()).execute().body!!.bytes().toList())
        await { bobFrames.any { it.startsWith("FILE") && sent!!.url in it } }
        assertEquals(sent!!.messageId, cache.loadMessages(Long.MAX_VALUE, channel, MessageListParams()).maxByOrNull { it.createdAt }!!.messageId)
        // A file that can't be read fails its upload; resent with the file, it goes.
        var failed: app.message.FileMessage? = null
        channel.sendFileMessage(com.sendbird.android.params.FileMessageCreateParams(java.io.File(photo.parentFile, "gone.jpg"))) { m, e -> if (e != null) failed = m }
        await { failed != null }
        var resent: app.message.FileMessage? = null
        channel.resendFileMessage(failed!!, photo) { m, e -> if (e != null) throw e; resent = m }
        await { resent != null && resent!!.messageId > 0 }
        // Ann changes her first text (MEDI): Bob gets the change.
        var edited: app.message.UserMessage? = null
        channel.updateUserMessage(chat.state.channel(channelUrl)!!.messages.first { it.text == "hi Bob" }.messageId, com.sendbird.android.params.UserMessageUpdateParams("hi Bob!")) { m, e -> if (e != null) throw e; edited = m }
        await { edited?.message == "hi Bob!" }
        await { bobFrames.any { it.startsWith("MEDI") && "hi Bob!" in it } }
        // In the background the socket closes: a text sent then waits in the cache for the
        // auto-resender and goes when the app is back in the foreground.
        screen.pause().stop()
        await { SdkEntry.getConnectionState() != ChatConnectionState.OPEN }
        var late: app.message.UserMessage? = null
        channel.sendUserMessage(com.sendbird.android.params.UserMessageCreateParams("still there?")) { m, e -> if (e != null) throw e; late = m }
        await { cache.getPendingMessages().any { it.message == "still there?" && it.autoResendRegistered } }
        screen.start()
        await { late != null }
        await { bobFrames.any { it.startsWith("MESG") && "still there?" in it } }
        assertEquals(late!!.messageId, cache.loadMessages(Long.MAX_VALUE, channel, MessageListParams()).single { it.message == "still there?" }.messageId)
        // Edited, the chat's last message changes with it.
        channel.updateUserMessage(late!!.messageId, com.sendbird.android.params.UserMessageUpdateParams("still there??")) { _, e -> if (e != null) throw e }
        await { (channel as app.channel.GroupChannel).lastMessage?.message == "still there??" }
        // With the chat service out of reach, the chat opens on what the cache holds.
        chat.stop(); vm.messages.value = emptyList(); vm.dispatch(LoadMessages(channelUrl))
        await { vm.messages.value.any { it.message == "hi Ann" } }
    }
}
