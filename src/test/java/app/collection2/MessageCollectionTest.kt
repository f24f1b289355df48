package app.collection2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.channel.GroupChannel
import app.chat.User2
import app.chat.handler.CompletionCallback
import app.message2.BaseMessage
import app.sdk.ConnectTask
import app.sdk.SdkEntry
import callback.ConnectHandler
import com.sendbird.android.exception.SendbirdException
import handler.MessageCollectionHandler
import handler.MessageCollectionInitHandler
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import params.InitParams
import params.MessageCollectionCreateParams
import params.MessageListParams

/** J26 through a message collection: cached and server messages, a received one, a deletion from the changelogs, the reconnect's gap check. */
@RunWith(RobolectricTestRunner::class)
class MessageCollectionTest : ChatStandInTest() {
    /** A collection of [channel] whose init results and added/deleted messages go into the lists. */
    private class Recorder : MessageCollectionHandler, MessageCollectionInitHandler {
        val cached = CopyOnWriteArrayList<String>(); val api = CopyOnWriteArrayList<String>()
        val added = CopyOnWriteArrayList<String>(); val deleted = CopyOnWriteArrayList<String>()
        var apiDone = false; var hugeGap = false
        override fun onCacheResult(cachedList: List<BaseMessage>?, e: SendbirdException?) { cached += cachedList.orEmpty().map { it.message } }
        override fun onApiResult(apiResultList: List<BaseMessage>?, e: SendbirdException?) { e?.let { throw it }; api += apiResultList!!.map { it.message }; apiDone = true }
        override fun onMessagesAdded(context: CollectionContext, channel: GroupChannel, messages: List<BaseMessage>) { added += messages.map { it.message } }
        override fun onMessagesUpdated(context: CollectionContext, channel: GroupChannel, messages: List<BaseMessage>) {}
        override fun onMessagesDeleted(context: CollectionContext, channel: GroupChannel, messages: List<BaseMessage>) { deleted += messages.map { it.message } }
        override fun onChannelUpdated(context: GroupChannelContext, channel: GroupChannel) {}
        override fun onChannelDeleted(context: GroupChannelContext, channelUrl: String) {}
        override fun onHugeGapDetected() { hugeGap = true }
    }

    private fun open(channel: GroupChannel): Pair<MessageCollection, Recorder> {
        val recorder = Recorder()
        val params = MessageListParams().apply { previousResultSize = 2 }
        val collection = MessageCollection.create(MessageCollectionCreateParams(Long.MAX_VALUE, channel, recorder, params))
        collection.init(ChannelChecker.CACHE_AND_REPLACE_BY_API, recorder)
        waitFor("init") { recorder.apiDone && collection.isLive }
        return collection to recorder
    }

    @Test
    fun messageCollectionLoadsCachedAndServerMessagesAndFollowsTheChannel() {
        val ann = chat.state.upsertUser("ann", "Ann", "", true)
        val bob = chat.state.upsertUser("bob", "Bob", "", true)
        val chan = chat.state.createChannel(listOf("ann", "bob"), "Ann & Bob", "", "", true)
        // A millisecond apart, so their order by time is clear.
        val hi = chat.state.addMessage(chan, bob, "hi", "", "", null)
        listOf("how are you?", "ok?").forEach { Thread.sleep(2); chat.state.addMessage(chan, bob, it, "", "", null) }

        // The SDK (its init opens the cache DB), connected as Ann, in front.
        val context = ApplicationProvider.getApplicationContext<Context>()
        var ready = false
        SdkEntry.initialize(InitParams("stand-in", context), object : CompletionCallback {
            override fun onSuccess() { ready = true }
            override fun onCancel() {}
            override fun onError(e: SendbirdException) = throw e
        })
        waitFor("init") { ready }
        val main = SdkEntry.getMainInstance(true)
        main.onEnterForeground()
        var connected = false
        ConnectTask(ConnectHandler { _: User2?, _: SendbirdException? -> connected = true }, main, "ann", ann.accessToken, null, null, "c-1").call()
        waitFor("connect") { connected }
        val channel = main.channelManager().fetchChannel(chan.url, false) as GroupChannel

        // First collection (pages of 2): nothing cached yet, the server's newest two, the page before
        // them; then Bob's new message arrives.
        val (first, seen) = open(channel)
        assertEquals(listOf("how are you?", "ok?"), seen.api)
        var previous: List<String>? = null
        first.loadPrevious { messages, e -> e?.let { throw it }; previous = messages!!.map { it.message } }
        waitFor("previous page") { previous != null }
        assertEquals(listOf("hi"), previous)
        platform("POST", "/group_channels/${chan.url}/messages", """{"user_id":"bob","message":"still there?"}""")
        waitFor("received") { seen.added.isNotEmpty() }
        assertEquals(listOf("still there?"), seen.added)

        // Bob deletes "hi" (before the collection's back sync on dispose reads the server); a new
        // collection shows the cached newest two at once, then the server's, and the message
        // changelogs take "hi" out of the cache.
        Thread.sleep(5)
        platform("DELETE", "/group_channels/${chan.url}/messages/${hi.messageId}", "{}")
        first.dispose()
        val (second, again) = open(channel)
        assertEquals(listOf("ok?", "still there?"), again.cached)
        assertEquals(listOf("ok?", "still there?"), again.api)
        val cache = main.channelManager().dataSource()
        waitFor("changelogs") { cache.loadMessages(Long.MAX_VALUE, channel, MessageListParams()).none { it.message == "hi" } }

        // Messages the socket never brought (only in the service) before one it did: after a
        // reconnect (the app back from the background), the gap check fills the hole, or, when more
        // are missing than the service fills (its hugeGapSize), tells of a huge gap.
        fun dropThenSend(vararg dropped: String) {
            dropped.forEach { Thread.sleep(2); chat.state.addMessage(chan, bob, it, "", "", null) }
            Thread.sleep(2); platform("POST", "/group_channels/${chan.url}/messages", """{"user_id":"bob","message":"after ${dropped.last()}"}""")
            waitFor("received") { "after ${dropped.last()}" in again.added }
            main.onEnterBackground(); main.onEnterForeground()
        }
        dropThenSend("missed")
        waitFor("gap filled") { "missed" in again.added }
        // The reconnect left hasNext set: the next page (none) brings the collection back to following the socket.
        var atEnd = false
        second.loadNext { _, e -> e?.let { throw it }; atEnd = true }
        waitFor("next page") { atEnd }
        chat.state.hugeGapSize = 1
        dropThenSend("x", "y")
        waitFor("huge gap") { again.hugeGap }
        second.dispose()
    }
}
