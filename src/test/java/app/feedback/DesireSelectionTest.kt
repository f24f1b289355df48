package app.feedback

import android.os.Looper
import app.account.UserRepository
import app.profile2.MyLikesViewModel
import backend.BackendStandIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import so.nymph.core.data.protobuf.user.UserProto
import sync.SyncManagerImpl

/** J34 desires: search, pick and send through the screen's emitters; the server keeps the pick. */
@RunWith(RobolectricTestRunner::class)
class DesireSelectionTest {
    private lateinit var backend: BackendStandIn
    private val koin get() = GlobalContext.get()

    @Before fun start() {
        backend = BackendStandIn.startForApp()
        org.koin.core.context.loadKoinModules(org.koin.dsl.module {
            single<app.startup.ErrorTracker> { object : app.startup.ErrorTracker {
                override fun recordError(error: Throwable, alertDevelopers: Boolean) = error.printStackTrace()
                override fun setUserId(userId: String) {}
            } }
        })
        val sync = koin.get<SyncManagerImpl>()
        while (sync.syncCount.value == 0) Thread.sleep(10)
    }

    @After fun stop() { backend.stop(); stopKoin() }

    private fun await(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test fun pickAndSendDesire() {
        val (id, token) = backend.state.signIn("+15550000002")
        backend.state.profiles[id] = UserProto(id = id, name = "Bea", age = 31)
        RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", 0).edit().putString("auth_token", token).commit()
        runBlocking { koin.get<UserRepository>().refreshCurrentUser() }

        val vm = koin.get<MyLikesViewModel>()
        await { vm.state.value.allDesires.isNotEmpty() }
        SelectionEventEmitter(vm, 1)("hik")
        await { vm.state.value.allDesires.map { it.name } == listOf("Hiking") }
        SelectionEventEmitter(vm, 0)(vm.state.value.allDesires.first())
        await { vm.state.value.selectedDesires.size == 1 }
        SelectionActionEmitter(vm, 0)()
        await { backend.state.profiles[id]?.desires?.isNotEmpty() == true }
        assertEquals(listOf("Hiking"), backend.state.profiles.getValue(id).desires.map { it.name })
    }
}
