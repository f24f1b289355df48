package so.nymph.android.view.notifications

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import app.account.UserRepository
import app.settings.SessionStore
import backend.BackendStandIn
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Chat, app and bug-report pushes become notifications through the app's processor; a new token reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class PushReceivedTest {
    private lateinit var backend: BackendStandIn
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val service by lazy { Robolectric.buildService(NymphNotificationsService::class.java).create().get() }

    @Before fun start() { backend = BackendStandIn.startForApp() }

    @After fun stop() { backend.stop(); stopKoin() }

    private fun await(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertTrue(what())
    }

    @Test
    fun chatPayloadIsPosted() {
        // Grants the notification permission so that posting is not held back by the permission
        // check.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The sender's name is expected as the title and the message as the notification's only
        // text line.
        val sendbird = """{"channel":{"channel_url":"ch_1","custom_type":null,"name":null},"message":"hello","push_title":null,"message_id":7,"unread_message_count":1,
            "recipient":{"id":"u1","name":"Bo","push_template":"default"},"sender":{"id":"u2","name":"Ann","profile_url":"","require_auth_for_profile_image":false}}"""
        service.onMessageReceived(RemoteMessage.Builder("app").addData("sendbird", sendbird).build())
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))
        await { manager.allNotifications.isNotEmpty() }
        val shown = manager.allNotifications.single()
        assertEquals("Ann", shown.extras.getString(NotificationCompat.EXTRA_TITLE))
        // EXTRA_TEXT_LINES holds one line per stored message, and a single message gives exactly
        // one line.
        assertEquals("hello", shown.extras.getCharSequenceArray(NotificationCompat.EXTRA_TEXT_LINES)!!.single().toString())
        // An app payload: its path (without the leading slash) is the deep link a tap opens.
        service.onMessageReceived(RemoteMessage.Builder("app").addData("nymph", """{"title":"New like","message":"Ann likes you","path":"/likes"}""").build())
        await { manager.allNotifications.size == 2 }
        val like = manager.allNotifications.single { it.extras.getString(NotificationCompat.EXTRA_TITLE) == "New like" }
        // The payload path "/likes" arrives as "likes" in the deepLink extra of the intent that a
        // tap sends.
        assertEquals("likes", shadowOf(like.contentIntent).savedIntent.getStringExtra("deepLink"))
        // A bug-report ticket reply goes to the bug-report SDK's own notification.
        service.onMessageReceived(RemoteMessage.Builder("app").setData(mapOf("ticket_id" to "t1", "user_id" to "u1", "ticket_title" to "Swipe froze", "message" to "Fixed")).build())
        await { manager.allNotifications.any { it.extras.getString(NotificationCompat.EXTRA_TITLE) == "Swipe froze" } }
    }

    @Test
    fun newTokenReachesBackend() {
        val koin = GlobalContext.get()
        // The start's sync runs first: sign in after it.
        val (userId, token) = backend.state.signIn("+15550142")
        app.getSharedPreferences("userSettings", 0).edit().putString("auth_token", token).commit()
        koin.get<SessionStore>().onboardingFinishedFlow.value = true
        // Token, onboarding flag and refreshed user are set up first, so the service has a
        // signed-in user when the new token arrives.
        runBlocking { koin.get<UserRepository>().refreshCurrentUser() }
        service.onNewToken("fcm-1")
        // The device-token endpoint logs "DEVICE_TOKEN <user id> <token> <approved>", so true
        // means the token was registered as approved.
        await { "DEVICE_TOKEN $userId fcm-1 true" in backend.log }
    }
}
