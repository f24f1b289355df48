package app.chat.main

import android.content.Context
import android.os.Looper
import api.ChatApi2
import backend.BackendStandIn
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.request.header
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.runBlocking
import so.nymph.core.data.protobuf.chat.PostChatRequestProto
import androidx.test.core.app.ApplicationProvider
import app.channel.GroupChannel
import app.chat.User2
import app.chat.handler.CompletionCallback
import app.handlers.CachePolicy
import app.queue.RequestQueueImpl
import app.request.GroupChannelListRequest
import app.request.MarkMessagesAsReadRequest
import app.sdk.ConnectTask
import app.sdk.ConnectionState
import app.sdk.SdkEntry
import app.sdk.util.EitherRight
import app.sdk.util.ResponseSuccess
import app.message2.BaseMessage
import app.sendbird.request.MessageListRequest
import params.MessageListParams
import callback.ConnectHandler
import chatserver.ChatStandIn
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import params.InitParams

/**
 * J24's core (and J25's chat creation): the chat token and the match's chat come from the backend
 * (ChatApi2), the chat SDK copy connects (LOGI over the WebSocket) with them, lists the user's
 * group channels with the unread counts and loads a channel's messages.
 */
@RunWith(RobolectricTestRunner::class)
class ChatConnectTest {
    private val chat = ChatStandIn.startForApp()
    private val backend = BackendStandIn.startForApp()

    @After
    fun stop() {
        SdkEntry.disconnectAndReset(CachePolicy.NONE)
        chat.stop()
        backend.stop()
    }

    private fun api(token: String) = ChatApi2(HttpClient(OkHttp) { defaultRequest { header("Authorization", "Bearer $token") } })

    /** Waits for [latch], letting the main looper run the SDK's callbacks. */
    private fun await(latch: CountDownLatch) {
        val end = System.currentTimeMillis() + 20_000
        while (!latch.await(20, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
        }
    }

    @Test
    fun connectsAndListsGroupChannels() {
        val (ann, annToken) = backend.state.signIn("+4911111111")
        val (bob, bobToken) = backend.state.signIn("+4922222222")
        backend.state.dating.matches.getOrPut(ann) { ConcurrentHashMap() }[bob] = 1L
        backend.state.dating.matches.getOrPut(bob) { ConcurrentHashMap() }[ann] = 1L
        val chatToken = runBlocking { api(annToken).postSessionToken().token }
        val channelUrl = runBlocking { api(bobToken).postChat(PostChatRequestProto(user_id = ann)).channel_url }
        chat.state.addMessage(chat.state.channel(channelUrl)!!, chat.state.user(bob)!!, "hi", "", "", null)
        val context = ApplicationProvider.getApplicationContext<Context>()

        val initDone = CountDownLatch(1)
        SdkEntry.initialize(InitParams("stand-in", context, useCaching = false), object : CompletionCallback {
            override fun onSuccess() = initDone.countDown()
            override fun onCancel() {}
            override fun onError(e: SendbirdException) = throw e
        })
        await(initDone)
        val main = SdkEntry.getMainInstance(true)

        val connected = CountDownLatch(1)
        var user: User2? = null
        var error: SendbirdException? = null
        ConnectTask(ConnectHandler { u, e -> user = u; error = e; connected.countDown() }, main, ann, chatToken, null, null, "c-1").call()
        await(connected)
        assertNull(error)
        assertEquals(ann, user?.userId)
        assertEquals(ConnectionState.OPEN, SdkEntry.getConnectionState())
        assertTrue(main.hasSessionKey())
        assertEquals(1, main.chatContext.unreadCounts.total)

        // The service says the session key expires (EXPR): the SDK gets a new one over REST.
        main.onEnterForeground()
        val oldKey = main.getSessionKey()
        chat.expireSession(ann)
        val until = System.currentTimeMillis() + 20_000
        while (main.getSessionKey() == oldKey) { check(System.currentTimeMillis() < until) { "no new session key" }; Thread.sleep(20) }

        val answer = (main.requestQueue() as RequestQueueImpl).send(
            GroupChannelListRequest(null, 20, false, true, null, null, null, null, null, null, null, null, null, null, null, null,
                false, null, null, null, null, null, null, null, false, null, null, false, main.getContext().currentUser)
        )
        val channels = (answer as ResponseSuccess).value!!.getAsJsonArray("channels").map {
            GroupChannel(main.channelManager(), main.getContext(), main.channelManager().messageManager(), it.asJsonObject)
        }
        assertEquals(listOf(channelUrl), channels.map { it.url })
        assertEquals(1, channels[0].unreadMessageCount)

        // The channel's messages (J26's history) through the copy's message list request.
        val history = (main.requestQueue() as RequestQueueImpl).send(
            MessageListRequest(false, channelUrl, 0L, EitherRight(Long.MAX_VALUE), MessageListParams())
        )
        val messages = (history as ResponseSuccess).value!!.getAsJsonArray("messages").mapNotNull {
            BaseMessage.create(main.getContext(), main.channelManager(), it.asJsonObject)
        }
        assertEquals(listOf("hi" to bob), messages.map { it.message to it.sender?.userId })
        assertTrue((main.requestQueue() as RequestQueueImpl).send(MarkMessagesAsReadRequest(channelUrl, main.getContext().currentUser)) is ResponseSuccess)
        assertEquals(0, chat.state.unreadCount(chat.state.channel(channelUrl)!!, ann))

        // The REST login (no socket) gives the user and a session key as well.
        var authUser: User2? = null
        main.authenticate({ u, e -> assertNull(e); authUser = u }, ann, chatToken, null)
        assertEquals(ann, authUser?.userId)
        assertTrue(main.hasSessionKey())

        main.disconnect(app.connection.ConnectionState.NORMAL, null)
        assertEquals(ConnectionState.CLOSED, SdkEntry.getConnectionState())

        // Logging out of the chat (J22) resets the SDK: its network callback leaves the system.
        SdkEntry.disconnectAndReset(CachePolicy.NONE)
        val callbacks = shadowOf(context.getSystemService(android.net.ConnectivityManager::class.java)).networkCallbacks
        assertTrue(callbacks.none { it.javaClass.name.startsWith(app.sdk2.NetworkConnectivityMonitor::class.java.name) })
    }
}
