package so.nymph.android

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.state2.AppStateHolder
import backend.BackendStandIn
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
import sync.SyncManagerImpl
import tasks.StartupTask

/** J1: NymphApplication.onCreate started Koin and the start-up collaborators did their work. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var backend: BackendStandIn

    @Before fun startBackend() { backend = BackendStandIn.startForApp() }

    @After fun stop() { backend.stop(); stopKoin() }

    @Test
    fun startRunsSyncTracksActivitiesAndLoadsRealtimeForSignedInUser() = runBlocking {
        val koin = GlobalContext.get()
        val sync = koin.get<SyncManagerImpl>()
        while (sync.syncCount.value == 0) Thread.sleep(10)

        Robolectric.buildActivity(ReportActivity::class.java).setup()
        assertTrue(koin.get<AppStateHolder>().isInForeground.value)

        val (userId, token) = backend.state.signIn("+15550100")
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("userSettings", 0)
            .edit().putString("auth_token", token).commit()
        val task = koin.get<StartupTask>()
        task.execute().join()
        assertEquals("user_$userId", task.realtime.value?.channel)
        assertTrue(backend.log.contains("GET /realtime 200"))
    }
}
