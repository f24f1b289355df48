package sync

import so.nymph.android.startTestFirebase
import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.settings.SettingsStateHolder
import backend.BackendStandIn
import com.amplifyframework.api.graphql.GraphQLResponse
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import so.nymph.android.data.RealTimeSubscription
import so.nymph.android.data.SubscriptionCallback
import so.nymph.android.data.SubscriptionManager

/** J31 (and J32): realtime statuses handed to the app's subscription handler reload likes or matches or raise the rating prompt, and are tracked. */
@RunWith(RobolectricTestRunner::class)
class RealtimeStatusTest {
    private val backend = BackendStandIn.startForApp()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() { backend.stop(); stopKoin() }

    private fun await(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue(what())
    }

    @Test
    fun statusesReachTheirHandlers() {
        val koin = GlobalContext.get()
        while (koin.get<SyncManagerImpl>().syncCount.value == 0) Thread.sleep(10)
        startTestFirebase(app)
        val (_, token) = backend.state.signIn("+15550177")
        app.getSharedPreferences("userSettings", 0).edit().putString("auth_token", token).commit()
        val onNext = SubscriptionCallback<GraphQLResponse<RealTimeSubscription>>(koin.get<SubscriptionOwner>() as SubscriptionManager, 1)
        fun receive(status: String) = onNext.accept(GraphQLResponse(RealTimeSubscription("""{"status":"$status"}"""), emptyList()))

        receive("liked_you")
        await { "GET /v1/likes 200" in backend.log }
        receive("matched")
        await { "GET /likes/matches 200" in backend.log }
        receive("rating")
        await { koin.get<SettingsStateHolder>().isVisible.value }
        // Mixpanel (started through Koin) queues each status in its local store.
        await {
            app.getDatabasePath("mixpanel").exists() && SQLiteDatabase.openDatabase(app.getDatabasePath("mixpanel").path, null, 0).use { db ->
                db.rawQuery("SELECT data FROM events WHERE data LIKE ?", arrayOf("%realtime_event_status%")).use { it.count == 3 }
            }
        }
    }
}
