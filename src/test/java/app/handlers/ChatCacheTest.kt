package app.handlers

import androidx.test.core.app.ApplicationProvider
import app.chat.handler.CompletionCallback
import app.sdk.LatchedTarget
import com.sendbird.android.exception.SendbirdException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.junit.After
import org.koin.core.context.stopKoin
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class ChatCacheTest {
    @After fun stop() = stopKoin()

    private val initCallback = object : CompletionCallback {
        override fun onSuccess() {}
        override fun onCancel() {}
        override fun onError(e: SendbirdException) {}
    }

    @Test
    fun cacheDatabaseOpensWithItsTables() {
        val helper = ChatDatabaseHelper(ApplicationProvider.getApplicationContext(), LatchedTarget(initCallback, CountDownLatch(1)))
        val db = helper.writableDatabase
        val tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name LIKE 'sendbird_%' ORDER BY name", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
        assertEquals(listOf("sendbird_channel_table", "sendbird_message_table"), tables)
        helper.close()
    }
}
