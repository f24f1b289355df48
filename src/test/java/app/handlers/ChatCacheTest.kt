package app.handlers

import android.app.Application
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.callbacks.ChannelManager
import app.callbacks.SqliteChannelDao
import app.channel.ChannelType
import app.channel.GroupChannel
import app.chat.MemberState
import app.chat.handler.CompletionCallback
import app.chat.main.ConnectionManager
import app.command.ReceiptCommand
import app.events2.ActionCallback
import app.events2.EventDispatcher
import commands.AuthenticatedCommand
import commands.LogiAuthenticatedCommand
import app.filemessage.MessageChunk
import app.filemessage.MessageDaoImpl
import app.message2.MessageStatus
import app.message2.UserMessage
import app.schema.MessageColumns
import app.sdk2.ConnectionHandlerBroadcaster
import app.sdk2.NetworkConnectivityMonitor
import com.google.gson.JsonParser
import com.sendbird.android.exception.SendbirdException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import app.sdk.SdkEntry
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import params.InitParams
import params.MessageListParams
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class ChatCacheTest {
    @After fun stop() {
        SdkEntry.disconnectAndReset(CachePolicy.NONE)
        stopKoin()
    }

    private val initCallback = object : CompletionCallback {
        override fun onSuccess() {}
        override fun onCancel() {}
        override fun onError(e: SendbirdException) {}
    }

    /** The cache DB as the app's init opens it (the app asks for the local cache: InitParams' default). */
    private fun appDb(): PendingChannelEntry {
        val done = CountDownLatch(1)
        SdkEntry.initialize(InitParams("app-id", ApplicationProvider.getApplicationContext()), object : CompletionCallback by initCallback {
            override fun onSuccess() = done.countDown()
        })
        while (!done.await(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
        return SdkEntry.getMainInstance(true).channelManager().database as PendingChannelEntry
    }

    @Test
    fun cacheDatabaseOpensWithItsTables() {
        val db = appDb().channelState!!.readableDatabase
        val tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 'sendbird_%' ORDER BY name", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        assertEquals(listOf("sendbird_channel_table", "sendbird_message_table"), tables)
        assertNull(SdkEntry.clearCachedData(ApplicationProvider.getApplicationContext(), null))
        assertFalse(ApplicationProvider.getApplicationContext<Application>().getDatabasePath("sendbird_master.db").exists())
    }

    @Test
    fun logiReachesTheEventBusListeners() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val connection = ConnectionManager(InitParams("app-id", app),
            NetworkConnectivityMonitor(app.getSystemService(ConnectivityManager::class.java)!!), ConnectionHandlerBroadcaster(false), false)
        val logi = ReceiptCommand(connection, """{"user_id":"u1","nickname":"Ann","key":"sk-1","services":["group","chat"],"ping_interval":20}""")
        assertEquals("u1", logi.readReceipt.user.userId)
        assertEquals(20, logi.readReceipt.pushConfig.pingInterval)
        val heard = mutableListOf<String?>()
        val bus = EventDispatcher()
        bus.addListener(ActionCallback { command, notify -> heard += (command as AuthenticatedCommand).sessionKey; notify.invoke() })
        bus.dispatch(LogiAuthenticatedCommand(logi), needToWait = true)
        assertEquals(listOf<String?>("sk-1"), heard)
    }

    @Test
    fun cacheStoresAndReadsBackChannelAndMessage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val connection = ConnectionManager(
            InitParams("app-id", app),
            NetworkConnectivityMonitor(app.getSystemService(ConnectivityManager::class.java)!!),
            ConnectionHandlerBroadcaster(true),
            false
        )
        val manager = ChannelManager(connection)
        val db = appDb()
        val channels = db.filter as SqliteChannelDao
        val messages = db.dao as MessageDaoImpl
        val url = "sendbird_group_channel_42"

        val channel = GroupChannel(manager, connection, manager.messageManager(), JsonParser.parseString(
            """{"channel_url":"$url","name":"Ann & Bob","created_at":1700000000,"member_state":"joined","custom_type":"match",
               "members":[{"user_id":"ann","state":"joined"},{"user_id":"bob","state":"invited"}]}"""
        ).asJsonObject)
        channel.cacheMessageChunk(MessageChunk(1_700_000_100_000, 1_700_000_200_000, true))
        assertTrue(channels.upsertAll(listOf(channel)))

        val sent = UserMessage(connection, manager, JsonParser.parseString(
            """{"type":"MESG","msg_id":7001,"req_id":"r-1","channel_url":"$url","channel_type":"group","message":"Hi Bob!",
               "created_at":1700000150000,"user":{"user_id":"ann","nickname":"Ann"}}"""
        ).asJsonObject)
        assertTrue(messages.upsert(sent, url) > 0)

        val stored = channels.select("sendbird_channel_table", MessageColumns.CHANNEL_KEYS, "channel_url = ?", arrayOf(url))!!
            .use { c -> c.moveToFirst(); channels.readChannel(c) } as GroupChannel
        assertEquals(listOf("Ann & Bob", "match", 2, 1, MemberState.JOINED, setOf("ann", "bob")),
            listOf(stored.name, stored.customType, stored.memberCount, stored.joinedMemberCount, stored.myMemberState, stored.members.keys))
        assertEquals(MessageChunk(1_700_000_100_000, 1_700_000_200_000, true), stored.messageChunk)

        val read = messages.getMessage(7001, url) as UserMessage
        assertEquals(listOf("Hi Bob!", "ann", MessageStatus.SUCCEEDED), listOf(read.message, read.sender?.userId, read.sendingStatus))
        val around = messages.loadMessages3(1_700_000_150_000, stored, MessageListParams().apply { isInclusive = true })
        assertEquals(listOf(7001L), around.map { it.messageId })
    }

    @Test
    fun dataSourcesWriteThroughAndLoadBackFromTheDb() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val connection = ConnectionManager(InitParams("app-id", app),
            NetworkConnectivityMonitor(app.getSystemService(ConnectivityManager::class.java)!!), ConnectionHandlerBroadcaster(true), false)
        val manager = ChannelManager(connection)
        val db = appDb()
        val channels = ChannelDataSource(connection, db, ChannelFactoryFunction(manager))
        val messages = MessageCacheDataSource(connection, db)
        val url = "sendbird_group_channel_7"
        val channel = channels.findChannels(ChannelType.GROUP, JsonParser.parseString(
            """{"channel_url":"$url","name":"Ann & Bob","created_at":1700000000,"member_state":"joined"}""").asJsonObject, false, true)
        fun message(json: String) = UserMessage(connection, manager, JsonParser.parseString(
            """{"type":"MESG","channel_url":"$url","channel_type":"group","user":{"user_id":"ann"},$json}""").asJsonObject)
        messages.partitionMessages(channel, mutableListOf(message(""""msg_id":1,"message":"Hi","created_at":1700000100000""")))
        val upserts = messages.partitionMessages(channel, mutableListOf(message(""""req_id":"r-2","request_state":"pending","auto_resend_registered":true,"message":"Bye","created_at":1700000200000""")))
        assertEquals(listOf(StatusTransition.PENDING_CREATED), upserts.second.map { it.type })

        channels.clearMemoryCache()
        messages.clearMemoryCache()
        channels.loadChannels()
        messages.setCleanupEnabled(true)
        val reloaded = channels.findChannelByUrl(url)!!
        assertEquals("Ann & Bob", reloaded.name)
        assertEquals(listOf("Bye"), messages.listChannelMessages(reloaded).map { it.message })
        assertEquals(listOf("Hi"), messages.loadMessages(Long.MAX_VALUE, reloaded, MessageListParams()).map { it.message })
    }
}
