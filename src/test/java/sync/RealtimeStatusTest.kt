package sync

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.account.LikeRepository
import app.onboarding.FinishOnboardingUseCase
import app.settings.SettingsStateHolder
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.protobuf.ProtoBuf
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import realtime.RealtimeStandIn
import so.nymph.core.data.protobuf.likes.LikeRequestProto
import so.nymph.core.data.protobuf.user.UserProto
import so.nymph.android.crashlyticsEvents
import so.nymph.android.mixpanelEvents

/** Statuses published on the realtime service reach the app's subscription, reload likes or matches, raise the rating prompt or are recorded as unknown, and are tracked. */
@RunWith(RobolectricTestRunner::class)
class RealtimeStatusTest {
    private val backend = BackendStandIn.startForApp()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() { backend.stop(); stopKoin() }

    private fun await(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!what() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(what())
    }

    @Test
    fun statusesReachTheirHandlers() = runBlocking {
        val koin = GlobalContext.get()
        val state = backend.state
        val (me, token) = state.signIn("+15550177")
        val (other, otherToken) = state.signIn("+15550178")
        val (third, thirdToken) = state.signIn("+15550179")
        listOf(me, other, third).forEach { state.profiles[it] = UserProto(id = it, name = "U$it") }
        app.getSharedPreferences("userSettings", 0).edit().putString("auth_token", token).commit()
        // Finishing onboarding starts the subscription to the user's channel.
        koin.get<FinishOnboardingUseCase>().run(Unit)
        val realtime = RealtimeStandIn.running!!
        await { "user_$me" in realtime.channels() }

        // Another user likes me (from their own client): the backend publishes "liked" to me.
        fun like(from: String, to: String) = (java.net.URL(backend.baseUrl + "/likes").openConnection() as java.net.HttpURLConnection).run {
            requestMethod = "POST"; doOutput = true
            setRequestProperty("Authorization", "Bearer $from")
            outputStream.use { it.write(ProtoBuf.encodeToByteArray(LikeRequestProto.serializer(), LikeRequestProto(to, false))) }
            assertTrue(responseCode == 200)
        }
        like(thirdToken, me)
        await { "GET /v1/likes 200" in backend.log }
        // I like someone (in the app) who then likes me back: "matched".
        koin.get<LikeRepository>().like(other, false)
        like(otherToken, me)
        await { "GET /likes/matches 200" in backend.log }
        realtime.publish("user_$me", """{"status":"rating"}""")
        await { koin.get<SettingsStateHolder>().isVisible.value }
        // An unknown status is recorded as an error (ErrorTracker), which Crashlytics keeps for its report.
        realtime.publish("user_$me", """{"status":"boosted"}""")
        await { crashlyticsEvents(app).any { "Unknown status: boosted" in it } }
        // Mixpanel (started through Koin) queues each status in its local store.
        await { mixpanelEvents(app).count { it.first == "realtime_event_status" } == 4 }
    }
}
