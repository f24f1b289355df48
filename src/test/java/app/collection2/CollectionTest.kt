package app.collection2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.channel.GroupChannel
import app.chat.User2
import app.chat.handler.CompletionCallback
import app.chat.viewmodel.GroupChannelCollectionHandler
import app.chatmodel.GroupChannelListQuery
import app.sdk.ConnectTask
import app.sdk.SdkEntry
import callback.ConnectHandler
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import params.GroupChannelCollectionCreateParams
import params.GroupChannelListQueryParams
import params.InitParams

/** J24's chat list: a group channel collection gets the user's channels and follows their events. */
@RunWith(RobolectricTestRunner::class)
class CollectionTest : ChatStandInTest() {
    @Test
    fun groupChannelCollectionListsAndFollowsChannels() {
        val ann = chat.state.upsertUser("ann", "Ann", "", true)
        val bob = chat.state.upsertUser("bob", "Bob", "", true)
        chat.state.upsertUser("cid", "Cid", "", true)
        val bobs = chat.state.createChannel(listOf("ann", "bob"), "Ann & Bob", "", "", true)
        chat.state.addMessage(bobs, bob, "hi", "", "", null)

        var ready = false
        SdkEntry.initialize(InitParams("stand-in", ApplicationProvider.getApplicationContext<Context>(), useCaching = false), object : CompletionCallback {
            override fun onSuccess() { ready = true }
            override fun onCancel() {}
            override fun onError(e: SendbirdException) = throw e
        })
        waitFor("init") { ready }
        val main = SdkEntry.getMainInstance(true)
        main.onEnterForeground() // the app is in front: the socket's events are taken
        var connected = false
        ConnectTask(ConnectHandler { _: User2?, _: SendbirdException? -> connected = true }, main, "ann", ann.accessToken, null, null, "c-1").call()
        waitFor("connect") { connected }

        val added = CopyOnWriteArrayList<String>()
        val updated = CopyOnWriteArrayList<String>()
        val collection = SdkEntry.createGroupChannelCollection(GroupChannelCollectionCreateParams(
            GroupChannelListQuery(main.getContext(), main.channelManager(), GroupChannelListQueryParams(includeEmpty = true)),
            object : GroupChannelCollectionHandler {
                override fun onChannelsAdded(context: GroupChannelContext, channels: List<GroupChannel>) { added += channels.map { it.name } }
                override fun onChannelsUpdated(context: GroupChannelContext, channels: List<GroupChannel>) {
                    updated += channels.map { it.name + ": " + it.lastMessage?.message }
                }
                override fun onChannelsDeleted(context: GroupChannelContext, deletedChannelUrls: List<String>) {}
            }))

        var loaded: List<GroupChannel>? = null
        collection.loadMore { channels, e -> e?.let { throw it }; loaded = channels }
        waitFor("first page") { loaded != null }
        assertEquals(listOf("Ann & Bob"), loaded!!.map { it.name })

        // Cid opens a chat with Ann (SYEV: joined) and Bob writes (MESG): the collection follows.
        platform("POST", "/group_channels", """{"user_ids":["cid","ann"],"name":"Cid & Ann","is_distinct":true}""")
        waitFor("channel added") { added.isNotEmpty() }
        platform("POST", "/group_channels/${bobs.url}/messages", """{"user_id":"bob","message":"still there?"}""")
        waitFor("channel updated") { updated.isNotEmpty() }
        assertEquals(listOf("Cid & Ann"), added)
        assertEquals(listOf("Ann & Bob: still there?"), updated)
        assertEquals(listOf("Ann & Bob", "Cid & Ann"), collection.sortedChannels.map { it.name })
        collection.dispose()
    }
}
