package app.profile

import android.os.Looper
import app.account.UserRepository
import app.auth.LogoutUseCase
import app.settings.SessionStore
import backend.BackendStandIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import so.nymph.core.data.protobuf.common.PhotoProto
import so.nymph.core.data.protobuf.user.PartnerProto
import so.nymph.core.data.protobuf.user.UserProto

/** Profile and account through the app's classes as Koin builds them, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ProfileAccountTest {
    private lateinit var backend: BackendStandIn
    /**
     * Read on each use, so it returns whichever Koin context is running at that moment.
     */
    private val koin get() = GlobalContext.get()
    private lateinit var annId: String

    @Before fun start() {
        backend = BackendStandIn.startForApp()
        val (id, token) = backend.state.signIn("+15550000001")
        annId = id
        backend.state.profiles[id] = UserProto(id = id, name = "Ann", age = 30)
        // commit writes synchronously, so the token is stored before the refresh below runs.
        RuntimeEnvironment.getApplication().getSharedPreferences("userSettings", 0).edit().putString("auth_token", token).commit()
        // Blocks until the own user has been fetched and stored.
        runBlocking { koin.get<UserRepository>().refreshCurrentUser() }
    }

    /** The view models made here; cleared (their scopes cancelled) before Koin stops, so nothing of theirs outlives the test. */
    private val viewModels = androidx.lifecycle.ViewModelStore()
    /**
     * Returns the receiver, so it chains onto koin.get; a later put under an equal key replaces
     * the earlier view model, and ViewModelStore clears the replaced one.
     */
    private fun <T : androidx.lifecycle.ViewModel> T.kept(): T = also { viewModels.put(it.toString(), it) }

    @After fun stop() {
        viewModels.clear()
        Thread.sleep(300)
        backend.stop()
        stopKoin()
    }

    /**
     * Checks every 10 ms for up to 10 s, idling the main looper between checks; once the deadline
     * passes, check throws IllegalStateException with "timed out", failing the test.
     */
    private fun await(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!what()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Beta tester; the server and the stored own user agree. */
    @Test fun betaTester() = runBlocking {
        val users = koin.get<UserRepository>()
        users.setBetaTester()
        assertTrue(backend.state.profiles.getValue(annId).is_beta_tester && users.getCurrentUser().isBetaTester)
    }

    /** Logout ends the session on both sides. */
    @Test fun logout() = runBlocking {
        val session = koin.get<SessionStore>()
        // Seeds a separate preferences file so the test can see logout empty it.
        val mock = RuntimeEnvironment.getApplication().getSharedPreferences("mockSettings", 0).apply { edit().putBoolean("k", true).commit() }
        // getOrThrow rethrows any failure the use case's result holds.
        koin.get<LogoutUseCase>().run(Unit).getOrThrow()
        assertEquals("", session.getTokens().authToken)
        assertTrue(mock.all.isEmpty())
        assertTrue(backend.state.tokens.values.none { it == annId })
        // The own user must also be gone from the local database.
        assertTrue(koin.get<app.dao.UserDao>().getUserById(annId) == null)
    }

    /** From the settings screen's view model: pause, then unpause. */
    @Test fun pauseFromSettings() = runBlocking {
        val vm = koin.get<SearchSettingsViewModel>().kept()
        val events = mutableListOf<FeedbackEvent.EnterPinState>()
        // Unconfined starts the collector on the calling thread at once, so events emitted during
        // handleIntent are already in the list when it returns.
        val job = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Unconfined).launch { vm.eventFlow.collect { events += it } }
        // Waits for the first load, so the intent acts on loaded state.
        await { !vm.uiStateFlow.value.isLoading }
        vm.handleIntent(ClickEvent.tenthClick)
        // Checked right after handleIntent returns, so both the event and the server-side pause
        // must happen within it; the UI state is awaited separately.
        assertTrue(FeedbackEvent.EnterPinState.PurchaseRetry in events && backend.state.profiles.getValue(annId).is_paused)
        await { vm.uiStateFlow.value.isPausedAccount }
        // The same intent sent a second time unpauses.
        vm.handleIntent(ClickEvent.tenthClick)
        await { !vm.uiStateFlow.value.isPausedAccount }
        assertFalse(backend.state.profiles.getValue(annId).is_paused)
        // Stops the collector, whose scope is not tied to the test.
        job.cancel()
    }

    /** A report the backend refuses (no reason) shows the failure, not the sent dialog. */
    @Test fun reportRefused() = runBlocking {
        val vm = koin.get<ReportUserViewModel>().kept()
        val effects = mutableListOf<PhotoEffect>()
        val job = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Unconfined).launch { vm.effectFlow.collect { effects += it } }
        // The reported user is a second user signed in on the spot, passed with an empty second
        // argument.
        vm.handleIntent(InitializeReport(backend.state.signIn("+15550000002").first, ""))
        vm.handleIntent(OnReportValueChanged("sent links"))
        vm.handleIntent(ReportEventType.Submit)
        assertFalse(vm.state.value.showSuccessReportDialog)
        // Exactly one effect must arrive, a ShowReportError wrapping a ktor ResponseException with
        // status 400.
        assertEquals(400, ((effects.single() as ShowReportError).throwable as io.ktor.client.plugins.ResponseException).response.status.value)
        job.cancel()
    }

    /** The bio is refused over 500 characters. */
    @Test fun editProfile() = runBlocking {
        val vm = koin.get<ProfileViewModel>().kept()
        await { vm.uiState.value.username == "Ann" }
        // 501 characters, one over the 500 allowed.
        vm.handleIntent(OnBioChange("x".repeat(501)))
        // Read right after the intent, so the validation runs within handleIntent.
        assertTrue(vm.uiState.value.isBioError)
    }

    /** A saved edit reloads the own user from the backend after the save. */
    @Test fun savedEditReloadsOwnUser() = runBlocking {
        val vm = koin.get<ProfileViewModel>().kept()
        await { vm.uiState.value.username == "Ann" }
        vm.handleIntent(OnBioChange("Loves hiking"))
        // Clearing the log here drops the start-up requests, leaving only those the save makes.
        backend.log.clear()
        vm.handleIntent(LoadingKind.success)
        // Only the profile save and the self fetch are kept, and the save must come first, then
        // the reload.
        assertEquals(listOf("POST /users 200", "GET /users/self 200"), backend.log.filter { it.startsWith("POST /users ") || it.startsWith("GET /users/self ") })
    }

    /** Another user's profile carries their partner and the partner's photos. */
    @Test fun otherUsersPartner() = runBlocking {
        // Two more users signed in; only their ids are kept.
        val (bob, cat) = listOf("+15550000002", "+15550000003").map { backend.state.signIn(it).first }
        backend.state.profiles[cat] = UserProto(id = cat, name = "Cat", age = 29, photos = listOf(PhotoProto("https://photos/cat.jpg")))
        // The partner entry carries only the third user's id, so the photo URL checked below can
        // only come from that user's profile.
        backend.state.profiles[bob] = UserProto(id = bob, name = "Bob", age = 30, partners = listOf(PartnerProto(id = cat)))
        val vm = koin.get<UserProfileViewModel>().kept()
        vm.handleIntent(InitializeUserProfile(bob))
        // The partner images are read only once partner has loaded.
        await { vm.state.value.partner != null }
        assertEquals(listOf("https://photos/cat.jpg"), vm.state.value.partnerImages.map { it.url })
    }

    /** Photos: two added and uploaded, reordered; removing below two is refused. */
    @Test fun photos() = runBlocking {
        val vm = koin.get<ImageUploadViewModel>().kept()
        val events = mutableListOf<ImageUploadEvents>()
        val job = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Unconfined).launch { vm.events.collect { events += it } }
        val cache = RuntimeEnvironment.getApplication().cacheDir
        // Writes two 64-byte files to the cache directory, p0.jpg filled with 0s and p1.jpg with
        // 1s, and adds each by its path.
        List(2) { i -> java.io.File(cache, "p$i.jpg").apply { writeBytes(ByteArray(64) { i.toByte() }) }.path }.forEach { vm.handleIntent(OnImageAdd(it)) }
        // Read right after the intents, so both uploads complete within handleIntent.
        val uploaded = backend.state.profiles.getValue(annId).photos.map { it.url }
        assertEquals(2, uploaded.size)
        // The preview list fills asynchronously, unlike the upload checked above.
        await { vm.state.value.allPhotos.count { it is ui.onboarding.PreviewPhotoSource } == 2 }
        // With two photos, moving card 0 to index 1 swaps them, so the server's order becomes the
        // reverse.
        vm.handleIntent(OnMovePhotoCardsChange(0, 1))
        assertEquals(uploaded.reversed(), backend.state.profiles.getValue(annId).photos.map { it.url })
        // Removing one of the two photos would leave one, below the minimum of two, so the message
        // event is expected.
        vm.handleIntent(OnRemoveImage(0))
        assertTrue(ImageUploadEvents.ShowMinImageSizeMessage in events)
        job.cancel()
    }
}
