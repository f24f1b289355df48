package app.handlers

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.callbacks.ChannelManager
import app.chat.ChatService
import app.chat.handler.CompletionCallback
import app.sdk.ConnectionState
import app.sdk.SdkEntry
import app.message.BaseMessage
import app.message.MultipleFilesMessage
import chatserver.ChatStandIn
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import params.InitParams

@RunWith(RobolectricTestRunner::class)
class ChatCacheTest {
    private var chat: ChatStandIn? = null

    @After fun stop() {
        // Resets the SDK's global state first, so the next test's initialize does not find the
        // previous instance.
        SdkEntry.disconnectAndReset(CachePolicy.NONE)
        chat?.stop()
        stopKoin()
    }

    /** The cache DB as the app's init opens it (the app asks for the local cache: InitParams' default). */
    private fun appDb(): PendingChannelEntry {
        // Only onSuccess releases it; the cancel and error callbacks do nothing.
        val done = CountDownLatch(1)
        SdkEntry.initialize(InitParams("app-id", ApplicationProvider.getApplicationContext()), object : CompletionCallback {
            override fun onSuccess() = done.countDown()
            override fun onCancel() {}
            override fun onError(e: SendbirdException) {}
        })
        // Init finishes through callbacks posted to the main looper, which Robolectric runs only
        // when the looper is idled, so the test alternates 10 ms waits with idling instead of
        // blocking on await alone.
        while (!done.await(10, TimeUnit.MILLISECONDS)) shadowOf(Looper.getMainLooper()).idle()
        // The cast requires the channel manager's database to be a PendingChannelEntry, whose
        // channelState gives the SQLite handle the tests query.
        return SdkEntry.getMainInstance(true).channelManager().database as PendingChannelEntry
    }

    @Test
    fun cacheDatabaseOpensWithItsTables() {
        val db = appDb().channelState!!.readableDatabase
        // In LIKE the underscore matches any single character, so this keeps names that begin with
        // sendbird followed by any one character; ORDER BY makes the list independent of the order
        // the tables were created in.
        val tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 'sendbird_%' ORDER BY name", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        // Exactly these two tables; any additional table matching the pattern fails the equality.
        assertEquals(listOf("sendbird_channel_table", "sendbird_message_table"), tables)
        // Clearing is expected to return null when no handler is passed; the next line then checks
        // that the database file itself is gone from the app's database directory.
        assertNull(SdkEntry.clearCachedData(ApplicationProvider.getApplicationContext(), null))
        assertFalse(ApplicationProvider.getApplicationContext<Application>().getDatabasePath("sendbird_master.db").exists())
    }

    /** A cache DB of an older schema (an app update) is migrated when the app's chat starts, and the chat connects. */
    @Test
    fun olderCacheDatabaseIsMigratedAndTheChatConnects() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // mkdirs is needed because the databases directory may not exist before any database is
        // opened; the use block sets the file's stored version to 4004 and closes it, so the SDK
        // later opens an existing file with that version instead of creating one.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("sendbird_master.db").apply { parentFile!!.mkdirs() }, null).use { it.version = 4004 }
        chat = ChatStandIn.startForApp()
        val token = chat!!.state.upsertUser("ann", "Ann", "", true).accessToken!!
        // connect runs on an IO coroutine so the test thread stays free to idle the main looper,
        // which the connect may need to make progress.
        val connect = CoroutineScope(Dispatchers.IO).async { ChatService.connect(app, "ann", token) }
        val end = System.currentTimeMillis() + 20_000
        // Idles the main looper every 10 ms for up to 20 s; past the deadline the loop stops and
        // the await below blocks alone, rethrowing any exception connect ended with.
        while (!connect.isCompleted && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        runBlocking { connect.await() }
        // The state is read from the SDK singleton, not from connect's result.
        assertEquals(ConnectionState.OPEN, SdkEntry.getConnectionState())
    }

    /** A message with several files keeps them when it is cloned (a resend, a failure) and when the cache's serialized data is read back. */
    @Test
    fun multipleFilesMessageKeepsItsFilesThroughCloneAndCache() {
        // Called only to initialize the SDK with its cache, so that ChannelManager.current has an
        // instance to return.
        appDb()
        val channelManager = ChannelManager.current(true)
        // Two file entries in the order a.jpg, b.jpg, each with url, name, size and type; the
        // assertion below expects that order back.
        val files = JsonArray().apply {
            for (name in listOf("a.jpg", "b.jpg")) add(JsonObject().apply { addProperty("url", "https://files/$name"); addProperty("name", name); addProperty("size", 3L); addProperty("type", "image/jpeg") })
        }
        // The message is built straight from JSON with an id, a channel URL and the files array,
        // with no server involved.
        val message = MultipleFilesMessage(channelManager.context, channelManager, JsonObject().apply { addProperty("msg_id", 7L); addProperty("channel_url", "c"); add("files", files) })
        // One loop covers both copy paths, the clone and a message rebuilt from the serialized
        // data; the cast fails the test if either comes back as another message type.
        for (copy in listOf(BaseMessage.clone(message), BaseMessage.fromSerializedData(message.serialize()))) {
            assertEquals(listOf("a.jpg", "b.jpg"), (copy as MultipleFilesMessage).files.map { it.name })
        }
    }
}
