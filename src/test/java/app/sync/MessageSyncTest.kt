package app.sync

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.channel.ChannelType
import app.channel.GroupChannel
import app.chat.User2
import app.chat.main.SendbirdChatMain
import app.chatmodel.GroupChannelListQuery
import params.GroupChannelListQueryParams
import app.chat.handler.CompletionCallback
import app.handlers.CachePolicy
import app.queue.RequestQueueImpl
import app.request.GroupChannelListRequest
import app.sdk.ConnectTask
import app.sdk.SdkEntry
import app.sdk.util.EitherLeft
import app.sdk.util.ResponseSuccess
import callback.ConnectHandler
import chatserver.ChatStandIn
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import params.InitParams
import params.MessageListParams

/** J26's message sync: a channel's messages come from the chat server into the local cache. */
@RunWith(RobolectricTestRunner::class)
class MessageSyncTest {
    private val chat = ChatStandIn.startForApp()

    @After
    fun stop() {
        SdkEntry.disconnectAndReset(CachePolicy.NONE)
        chat.stop()
        stopKoin()
    }

    private fun await(latch: CountDownLatch) {
        val end = System.currentTimeMillis() + 20_000
        while (!latch.await(20, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out" }
        }
    }

    private val noCallback = object : CompletionCallback {
        override fun onSuccess() {}
        override fun onCancel() {}
        override fun onError(e: SendbirdException) = throw e
    }

    /** Inits the SDK (which opens its cache DB) and connects as "ann". */
    private fun connectAnn(): SendbirdChatMain {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val initDone = CountDownLatch(1)
        SdkEntry.initialize(InitParams("stand-in", context), object : CompletionCallback by noCallback {
            override fun onSuccess() = initDone.countDown()
        })
        await(initDone)
        val main = SdkEntry.getMainInstance(true)
        val connected = CountDownLatch(1)
        ConnectTask(ConnectHandler { _: User2?, _: SendbirdException? -> connected.countDown() }, main, "ann", chat.state.user("ann")!!.accessToken, null, null, "c-1").call()
        await(connected)
        return main
    }

    @Test
    fun messageSyncFillsTheCacheAndTheChannelsRange() {
        chat.state.upsertUser("ann", "Ann", "", true)
        val bob = chat.state.upsertUser("bob", "Bob", "", true)
        val channel = chat.state.createChannel(listOf("ann", "bob"), "Ann & Bob", "", "", true)
        listOf("hi", "how are you?", "see you").forEach { chat.state.addMessage(channel, bob, it, "", "", null) }
        val main = connectAnn()

        val answer = (main.requestQueue() as RequestQueueImpl).send(
            GroupChannelListRequest(null, 20, false, true, null, null, null, null, null, null, null, null, null, null, null, null,
                false, null, null, null, null, null, null, null, false, null, null, false, main.getContext().currentUser)
        )
        val cache = main.channelManager().dataSource()
        val cached = cache.getChannelsByType(ChannelType.GROUP, (answer as ResponseSuccess).value!!.getAsJsonArray("channels").map { it.asJsonObject }, true)
            .single() as GroupChannel

        CreateMessageChunkSync(main.getContext(), main.channelManager(), cached, Long.MAX_VALUE, EitherLeft(1), EitherLeft(1))
            .run(EventListener { })

        val stored = cache.loadMessages(Long.MAX_VALUE, cached, MessageListParams()).map { it.message }.sorted()
        assertEquals(listOf("hi", "how are you?", "see you"), stored)
        val chunk = cached.messageChunk!!
        assertTrue(chunk.prevSyncDone && chunk.endTs == channel.messages.last().createdAt)
    }

    @Test
    fun channelSyncFillsTheCacheWithTheUsersChannels() {
        chat.state.upsertUser("ann", "Ann", "", true)
        chat.state.upsertUser("bob", "Bob", "", true)
        chat.state.upsertUser("cid", "Cid", "", true)
        val urls = listOf("bob", "cid").map { chat.state.createChannel(listOf("ann", it), "Ann & $it", "", "", true).url }
        val main = connectAnn()
        val cache = main.channelManager().dataSource()

        cache.getQuery(GroupChannelListQuery(main.getContext(), main.channelManager(), GroupChannelListQueryParams(includeEmpty = true)))
        cache.clearCache()
        val end = System.currentTimeMillis() + 20_000
        while (!cache.isSyncCompleted()) { check(System.currentTimeMillis() < end) { "channel sync timed out" }; Thread.sleep(20) }

        assertEquals(urls.toSet(), cache.getCachedGroupChannels().map { it.url }.toSet())
    }
}
