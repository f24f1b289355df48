/*
 * Seeds the NotificationRepository taken from global Koin with stored messages for channels "a"
 * and "b". The receiver is then given an intent naming "a", and the test checks that only "b"
 * remains.
 */
package so.nymph.android.view.notifications.manager

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import notifications.NotificationData
import notifications.NotificationRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** Dismissing a chat notification drops the stored messages of its channel only. */
@RunWith(RobolectricTestRunner::class)
class NotificationDismissTest {
    @After fun stop() = stopKoin()

    @Test
    fun dismissDropsThatChannel() {
        val repository = GlobalContext.get().get<NotificationRepository>()
        repository.messagesByChannel["a"] = mutableListOf(NotificationData("Ann", "hi", "a"))
        repository.messagesByChannel["b"] = mutableListOf(NotificationData("Bob", "yo", "b"))
        // onReceive is called directly, without a broadcast, and the channel comes from the
        // "CHANNEL_NAME_KEY" extra.
        NotificationDismissReceiver().onReceive(
            ApplicationProvider.getApplicationContext(),
            Intent().putExtra("CHANNEL_NAME_KEY", "a"),
        )
        assertEquals(setOf("b"), repository.messagesByChannel.keys)
    }
}
