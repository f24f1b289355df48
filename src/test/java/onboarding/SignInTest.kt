package onboarding

import so.nymph.android.crashlyticsEvents
import so.nymph.android.mixpanelEvents
import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import androidx.test.core.app.ApplicationProvider
import app.dao.UserDao
import app.datevalidation.DateValidator
import app.onboarding.*
import app.partner.*
import app.settings.SessionStore
import backend.BackendStandIn
import backend.NomenclatureEndpoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import org.robolectric.Robolectric
import so.nymph.android.MainActivity
import com.syvinor.shake.ui.ShakeActivity
import so.nymph.android.resetComposeKoin
import so.nymph.core.data.protobuf.common.PhotoProto
import so.nymph.core.data.protobuf.nomenclature.SexualityProto
import so.nymph.core.data.protobuf.search.SearchSettingsProto
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import so.nymph.core.data.protobuf.user.PartnerProto
import so.nymph.core.data.protobuf.user.UserProto
import ui.onboarding.OnboardingStep.*
import ui.onboarding.PhoneNumber

/** Sign-in through OnboardingViewModel on the backend stand-in: code (country, captcha, SMS), verify, the first missing step, profile steps. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Empty rule: it launches no activity itself; the screen tests build MainActivity with
     * Robolectric, and the rule only finds nodes, waits and drives the main clock.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private lateinit var backend: BackendStandIn
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * A getter, not a stored value, so each access reads whatever Koin is current at that moment.
     */
    private val koin get() = GlobalContext.get()
    private val session by lazy { koin.get<SessionStore>() }
    private val userDao by lazy { koin.get<UserDao>() }
    private val dates = DateValidator()
    /**
     * One view model per test, shared by send, await and pickWhileLoading, so every event lands on
     * the same state.
     */
    private val vm by lazy { koin.get<OnboardingViewModel>() }
    private val phone = PhoneNumber("555 123 4567", "+1", "US")

    @Before
    fun start() {
        // Runs before any lazy Koin lookup, since those happen only when a test first touches
        // them.
        backend = BackendStandIn.startForApp()
    }

    @After
    fun stop() { backend.stop(); stopKoin() }

    /**
     * Blocks until handleIntent returns, so the assertion on the next line sees the state that
     * event produced.
     */
    private fun send(event: OnboardingEvent) = runBlocking { vm.handleIntent(event) }

    private fun await(what: () -> Boolean) {
        // Polls every 20 ms for up to 10 s, then evaluates the condition once more for the assert;
        // the failure message carries the recorded Crashlytics events and the current view model
        // state.
        val deadline = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue("${crashlyticsEvents(context)} ${vm.state.value}", what())
    }

    /** Next from a background thread; [pick] as soon as the next step shows while its load is still out. */
    private fun pickWhileLoading(loading: (RegisterState) -> Boolean, pick: () -> Unit) {
        // Next runs on its own thread because send blocks; the calling thread is free to watch the
        // state while the load is still running.
        val next = Thread { send(ToolbarViewModelEvents.NextClicked) }.apply { start() }
        // If the thread ends before the loading state is seen, pick still runs, only after the
        // load.
        while (!loading(vm.state.value) && next.isAlive) Thread.yield()
        pick()
        next.join()
        // Whatever the timing, Continue must be enabled once the load has finished.
        assertTrue(vm.state.value.isNextEnabled)
    }

    /**
     * Each log line ends in the code after its last space, which signIn and the screen test
     * extract with substringAfterLast.
     */
    private fun codes() = backend.log.filter { it.startsWith("CODE +15551234567 sms ") }

    /** Phone step with its captcha token, then the code typed in full (6 digits submit by themselves). */
    private fun signIn() {
        send(OnDefaultPhoneCodeChanged("US"))
        send(PhoneNumberChanged(phone))
        // Next must already be enabled by the full number before it is clicked.
        assertTrue(vm.state.value.isNextEnabled)
        send(ToolbarViewModelEvents.NextClicked)
        // The token is sent after Next, and the code request goes out only once it arrives.
        send(OnHcaptchaResponseToken("captcha-1"))
        await { vm.state.value.currentStep == VerifyPhoneNumber && !vm.state.value.isNextButtonLoading }
        // The last code is used, so after a resend the newest one wins.
        send(OtpCodeChanged(codes().last().substringAfterLast(' ')))
    }

    @Test
    fun newUserSignsInAndFillsTheProfileSteps() {
        signIn()
        // A brand-new user has no profile, so the first missing step is the name.
        assertEquals(EnterName, vm.state.value.currentStep)
        val tokens = session.getTokens()
        assertEquals(backend.state.users.keys.single(), backend.state.userIdForToken(tokens.authToken))
        assertTrue(tokens.refreshToken.isNotEmpty())

        send(NameChanged("Ann"))
        send(ToolbarViewModelEvents.NextClicked)
        assertEquals(EnterBirthday, vm.state.value.currentStep)
        // A birthday exactly 17 years back is typed in the field order DateValidator uses,
        // MMddyyyy or ddMMyyyy, and must leave Next disabled.
        val seventeen = java.time.LocalDate.now().minusYears(17)
        send(BirthdayChanged(seventeen.format(java.time.format.DateTimeFormatter.ofPattern(if (dates.monthFirst) "MMddyyyy" else "ddMMyyyy"))))
        assertTrue(!vm.state.value.isNextEnabled)
        // 15 March 1990 in the same order, for example "03151990" when the month comes first.
        send(BirthdayChanged(if (dates.monthFirst) "03151990" else "15031990"))
        send(ToolbarViewModelEvents.NextClicked)
        assertEquals(SelectGender, vm.state.value.currentStep)
        // Index 1 is the gender saved as "gender-2", as asserted below.
        send(GenderSelected(vm.state.value.selectGender.genders[1]))
        // The sexuality and the desires are picked while the step's last load is still out: Continue stays on.
        pickWhileLoading({ it.currentStep == SelectSexuality && it.enterLookingDetails.allSearchOptions.isEmpty() }) {
            // Index 3 is saved as "sexuality-4".
            send(SexualitySelected(vm.state.value.selectSexuality.sexualities[3]))
        }
        send(ToolbarViewModelEvents.NextClicked)
        assertEquals(EnterLookingDetails, vm.state.value.currentStep)
        // The first dating composition must be toggled before Next leads to the desires.
        send(DatingCompositionToggled(vm.state.value.enterLookingDetails.allSearchOptions[0]))
        pickWhileLoading({ it.currentStep == SetDesires && it.isNextButtonLoading }) {
            // Every offered option is selected, so the 10 asserted next is the size of the full
            // option list.
            vm.state.value.setDesires.allSearchOptions.forEach { send(DesireSelected(it)) }
        }
        assertEquals(10, vm.state.value.setDesires.desires.size)
        send(ToolbarViewModelEvents.NextClicked)
        assertEquals(AddPhotos, vm.state.value.currentStep)

        val saved = backend.state.profiles.values.single()
        assertEquals(listOf("Ann", "gender-2", "sexuality-4"), listOf(saved.name, saved.gender.id, saved.sexuality?.id))
        // Age is derived from the 1990 birthday; the desires count matches the 10 picked.
        assertTrue(saved.age >= 36 && saved.desires.size == 10)
        assertEquals("Ann", userDao.getCurrentUser().name)

        // Two photos go to presigned URLs, then to the user.
        val files = List(2) { i -> java.io.File(context.cacheDir, "p$i.jpg").apply { writeBytes(ByteArray(64) { i.toByte() }) }.path }
        send(AddPhotosEvents.ImageUpdated(files))
        send(ToolbarViewModelEvents.NextClicked)
        assertEquals(SetLocation, vm.state.value.currentStep)
        assertEquals(2, backend.state.onboarding.files.size)
        // The local photo URLs must equal the server's, in the same order.
        assertEquals(backend.state.profiles.getValue(saved.id).photos.map { it.url }, userDao.getCurrentUser().photos.map { it?.url })

        // The device's location (Robolectric's location manager) is saved to the server; a mocked one is refused.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Marked as a mock; the app must refuse it, send no LOCATION request and stay on the step.
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 1.0; longitude = 2.0; time = System.currentTimeMillis(); isMock = true })
        // The main looper is idled for as long as the send runs, since the location is delivered
        // through it; otherwise the send would never return.
        Thread { send(ToolbarViewModelEvents.LocationPermissionAccepted) }.apply { start() }.let { while (it.isAlive) shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(backend.log.none { it.startsWith("LOCATION") } && vm.state.value.currentStep == SetLocation)
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.5; longitude = 4.9; time = System.currentTimeMillis() })
        Thread { send(ToolbarViewModelEvents.LocationPermissionAccepted) }.start()
        // Each poll idles the main looper so the real location can arrive and move the flow on.
        await { shadowOf(Looper.getMainLooper()).idle(); vm.state.value.currentStep == InvitePartner }
        assertTrue(backend.log.contains("LOCATION ${saved.id} 52.5 4.9"))
        // Finishing stores the flag the start reads and sends the push token kept so far.
        runBlocking { koin.get<SaveNotificationTokenUseCase>().run(UpdateUserNotificationParameters("push-1")).getOrThrow() }
        send(ToolbarViewModelEvents.FinishClicked)
        // The same key is written directly in signedInPartnerDeclinesAnInvite to start the app
        // past onboarding.
        assertTrue(session.onboardingFinishedFlow.value && session.getStorage().getBoolean("onboarding_flow_finished", false))
        assertTrue(backend.log.any { it.startsWith("DEVICE_TOKEN ${saved.id} push-1") })
        // The finished sign-up reaches the pixel trackers (here Mixpanel's local store).
        await { mixpanelEvents(context).count { it.first == "sign_up" } == 1 }
        // No error but the mocked location's refusal reached the app's ErrorTracker (Crashlytics).
        assertTrue(crashlyticsEvents(context).all { "FakeLocationNotAllowed" in it })
    }

    @Test
    fun returningUserIsLoadedAndSentToTheFirstMissingStep() {
        val (id, _) = backend.state.signIn("+15551234567")
        // Only name and age are set, so the first missing step after sign-in is the gender.
        backend.state.profiles[id] = UserProto(id = id, name = "Bea", age = 30)
        signIn()
        assertEquals(SelectGender, vm.state.value.currentStep)
        assertEquals("Bea", userDao.getCurrentUser().name)
        // The gender list must be loaded for the step the user was sent to.
        assertTrue(vm.state.value.selectGender.genders.isNotEmpty())
    }

    @Test
    fun partnerLinkIsSharedAndAPartnerRemoved() {
        signIn()
        val me = backend.state.users.keys.single()
        val link = runBlocking {
            // Collector started on another dispatcher before the click, so it is listening when
            // the share event is emitted.
            val shared = async(Dispatchers.Default) { vm.eventFlow.filterIsInstance<SharePartnerLink>().first() }
            // Polls until the collector is subscribed; emitting before that could go unseen.
            while (vm.eventFlow.subscriptionCount.value == 0) delay(5)
            vm.handleIntent(ToolbarViewModelEvents.ShareClicked)
            shared.await().link as String
        }
        assertEquals(me, backend.state.onboarding.invites[link.substringAfterLast('/')])
        // Cleo, this user's partner on the server, is removed on both sides.
        val (other, _) = backend.state.signIn("+15550000002")
        // Both server profiles list each other, so the removal can be checked on both sides.
        backend.state.profiles[other] = UserProto(id = other, name = "Cleo", age = 31, partners = listOf(PartnerProto(id = me)))
        backend.state.profiles[me] = backend.state.profile(me).copy(partners = listOf(PartnerProto(id = other, name = "Cleo")))
        runBlocking {
            // Refreshing pulls the partner into the local user before removal.
            koin.get<app.account.UserRepository>().refreshCurrentUser()
            assertEquals(listOf(other), userDao.getCurrentUser().partners)
            koin.get<RemovePartnerUseCase>().run(RemovePartnerParameters(other)).getOrThrow()
        }
        assertTrue(userDao.getCurrentUser().partners.isEmpty() && backend.state.profile(other).partners.isEmpty())
    }

    /** For a signed-in user: the invite link opens the confirmation over the main tabs; declining sends nothing. */
    @Test
    fun signedInPartnerDeclinesAnInvite() {
        // Must run before MainActivity composes, otherwise composables would resolve from a
        // stopped Koin.
        resetComposeKoin()
        val (id, token) = backend.state.signIn("+15551234567")
        val cleo = backend.state.signIn("+15550000002").first
        backend.state.profiles[cleo] = UserProto(id = cleo, name = "Cleo", age = 31)
        backend.state.onboarding.invites["req-2"] = cleo
        // Token and finished flag in the "userSettings" preferences make the app start signed in,
        // past onboarding.
        context.getSharedPreferences("userSettings", 0).edit().putString("auth_token", token).putBoolean("onboarding_flow_finished", true).commit()
        // Here the deep link arrives as the "deepLink" extra; signUpFromWelcomeEndsOnTheMainTabs
        // passes it as intent data instead.
        Robolectric.buildActivity(MainActivity::class.java, android.content.Intent(context, MainActivity::class.java).putExtra("deepLink", "nymph://invite-partner/req-2")).setup()
        // "Cleo, 31" is the name and age from the profile seeded above.
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText("Cleo, 31").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Confirm partner decline").performClick()
        val tabs = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
        // Four tabs mean the main screen is showing.
        compose.waitUntil(5_000) { tabs.fetchSemanticsNodes().size == 4 }
        assertEquals(cleo, backend.state.onboarding.invites["req-2"])
        // The invite stays and no partner is added, so declining reached the server as nothing.
        assertTrue(backend.state.profile(id).partners.isEmpty())
    }

    /** Through the screens: sign-up from Welcome, phone, code (resent after its countdown), the one step left (location), partner skipped, main tabs.
     *  The app was opened on Cleo's invite link, so the partner step first asks to pair with her. */
    @Test
    fun signUpFromWelcomeEndsOnTheMainTabs() {
        resetComposeKoin()
        val (id, _) = backend.state.signIn("+15551234567")
        // Name, gender, sexuality, one desire and two photos are all present, so location is the
        // only profile step left.
        backend.state.profiles[id] = UserProto(id = id, name = "Dee", age = 30, gender = NomenclatureEndpoints.genders[0],
            sexuality = SexualityProto("sexuality-1", "Straight"), desires = NomenclatureEndpoints.desires.take(1),
            photos = listOf(PhotoProto("a", 0), PhotoProto("b", 1)))
        backend.state.dating.searchSettings[id] = SearchSettingsProto(dating_compositions = listOf("woman"))
        // Permission and a non-mocked fix are set up front so "Allow location" can succeed at
        // once.
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 40.7; longitude = -74.0; time = System.currentTimeMillis() })
        val cleo = backend.state.signIn("+15550000002").first
        backend.state.profiles[cleo] = UserProto(id = cleo, name = "Cleo", age = 31)
        backend.state.onboarding.invites["req-1"] = cleo
        val invite = android.content.Intent(context, MainActivity::class.java).setData(android.net.Uri.parse("nymph://invite-partner/req-1"))
        // The activity is kept so its shadow can report the next started activity.
        val activity = Robolectric.buildActivity(MainActivity::class.java, invite).setup().get()
        compose.onNodeWithText("Get started").performClick()
        compose.waitForIdle()
        // The bug-report screen opens over the flow.
        compose.onNodeWithText("Report bug").performClick()
        compose.waitForIdle()
        assertEquals(ShakeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The first text field takes the dial code, the second the digits.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("+1")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("5551234567")
        compose.waitForIdle()
        compose.onNodeWithText("Continue").performClick()
        // Waits for both the code in the log and the code screen.
        compose.waitUntil(5_000) { codes().isNotEmpty() && compose.onAllNodesWithText("Enter the code").fetchSemanticsNodes().isNotEmpty() }
        // The resend is offered once the 30-second countdown has run out, and sends a second code.
        compose.onNodeWithText("0:30").assertExists()
        // 31 s of the compose clock passes the 30-second countdown.
        compose.mainClock.advanceTimeBy(31_000)
        compose.onNodeWithText("Resend verification code").performClick()
        compose.waitUntil(5_000) { codes().size == 2 }
        // On the code screen the first text field is the code input.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput(codes().last().substringAfterLast(' '))
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Allow location").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Allow location").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Share magic link").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(backend.log.contains("LOCATION $id 40.7 -74.0"))
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Cleo, 31").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Confirm partner pair").performClick()
        // Pairing must reach the server before the dialog is checked.
        compose.waitUntil(5_000) { backend.state.profile(id).partners.map { it.id } == listOf(cleo) }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Confirm partner title").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Skip").performClick()
        val tabs = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))
        compose.waitUntil(5_000) { tabs.fetchSemanticsNodes().size == 4 }
        assertTrue(session.getStorage().getBoolean("onboarding_flow_finished", false))
        // Logged out, a new sign-up starts again at the phone step.
        tabs[3].performClick(); compose.onNodeWithText("Settings").performScrollTo().performClick()
        compose.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText("Log out").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Log out").performScrollTo().performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Get started").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Get started").performClick(); compose.onNodeWithText("Enter your phone number").assertExists()
    }
}
