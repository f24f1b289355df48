package app.handlers

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.chat.handler.CompletionCallback
import app.sdk.SdkEntry
import com.sendbird.android.exception.SendbirdException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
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
    @After fun stop() {
        SdkEntry.disconnectAndReset(CachePolicy.NONE)
        stopKoin()
    }

    /** The cache DB as the app's init opens it (the app asks for the local cache: InitParams' default). */
    private fun appDb(): PendingChannelEntry {
        val done = CountDownLatch(1)
        SdkEntry.initialize(InitParams("app-id", ApplicationProvider.getApplicationContext()), object : CompletionCallback {
            override fun onSuccess() = done.countDown()
            override fun onCancel() {}
            override fun onError(e: SendbirdException) {}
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
}
