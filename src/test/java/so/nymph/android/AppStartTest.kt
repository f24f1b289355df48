package so.nymph.android

import androidx.test.core.app.ApplicationProvider
import app.state.AppStateHolder
import backend.BackendStandIn
import com.google.firebase.installations.FirebaseInstallations
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** NymphApplication.onCreate started Koin and the start-up collaborators did their work; a signed-in user's start syncs and Firebase takes the app's values. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var backend: BackendStandIn

    @Before fun startBackend() { backend = BackendStandIn.startForApp() }

    @After fun stop() { backend.stop(); stopKoin() }

    @Test
    fun startTracksActivitiesAndSyncsAndLoadsRealtimeForSignedInUser() {
        Robolectric.buildActivity(ReportActivity::class.java).setup()
        assertTrue(GlobalContext.get().get<AppStateHolder>().isInForeground.value)

        // The next start is a signed-in user's: the realtime channel (StartupTask), likes and matches (SyncManagerImpl).
        val (_, token) = backend.state.signIn("+15550100")
        val app = ApplicationProvider.getApplicationContext<NymphApplication>()
        app.getSharedPreferences("userSettings", 0).edit().putString("auth_token", token).commit()
        stopKoin()
        app.onCreate()
        val asked = listOf("GET /realtime 200", "GET /v1/likes 200", "GET /likes/matches 200")
        val end = System.currentTimeMillis() + 10_000
        while (!backend.log.containsAll(asked) && System.currentTimeMillis() < end) Thread.sleep(20)
        assertTrue(backend.log.toString(), backend.log.containsAll(asked))
        // Firebase Performance asks Firebase Installations for the id with each trace it logs; the app's Firebase values must pass its checks.
        val id = FirebaseInstallations.getInstance().id
        val idEnd = System.currentTimeMillis() + 10_000
        while (!id.isComplete && System.currentTimeMillis() < idEnd) Thread.sleep(20)
        assertTrue(id.exception.toString(), id.isSuccessful && id.result.isNotEmpty())
    }
}
