package onboarding

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import api.AuthApi
import api.EventRelay
import api.MediaUploader
import api.NomenclatureClient
import api.NotificationApiClient
import api.SearchClient
import api.UserApiClient
import app.account.NomenclatureRepositoryImpl
import app.account.PartnerRepository
import app.account.SearchSettingsRepositoryImpl
import app.account.UserRepositoryImpl
import app.auth.AuthenticationTracker
import app.dao.NomenclatureDao
import app.dao.UserDao
import app.data.UserMemoryDataSource
import app.datevalidation.DateValidator
import app.location.LastLocationProvider
import app.onboarding.UserStepCalculator
import app.onboarding2.*
import app.partner.PartnerStatusUseCase
import app.settings.PermissionManager
import app.sms.ResendCountdown
import app.sms.ResendState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import app.settings.SettingsStateHolder
import app.settings4.AppSettingsStore
import app.settings4.DiscoverySettings
import app.settings4.SessionStore
import app.startup.DatadogUserTracker
import app.startup.ErrorTracker
import app.tracking.OnboardingTracking
import app.tracking.TrackerList
import app.tracking2.MixpanelAnalyticsTracker
import backend.BackendStandIn
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.mixpanel.android.mpmetrics.MixpanelAPI
import config.SettingsProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.runBlocking
import memory.NomenclatureMemoryDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import selvezo.*
import so.nymph.core.data.protobuf.user.UserProto
import subscription.boost.BoostStore
import ui.onboarding.OnboardingStep.*
import ui.onboarding.PhoneNumber
import ui.user.PhoneNumberHelper

/** J5-J7 through OnboardingViewModel on the backend stand-in: code (country, captcha, SMS, resend), verify, the first missing step, profile steps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest {
    private val backend = BackendStandIn.startForApp()
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val errors = mutableListOf<Throwable>()
    private val errorTracker = object : ErrorTracker {
        override fun recordError(error: Throwable, alertDevelopers: Boolean) { errors += error }
        override fun setUserId(userId: String) {}
    }
    private val settings = SettingsProvider(context)
    private val session = SessionStore(settings, PermissionManager(context))
    private val client = HttpClient(OkHttp) {
        install(Auth) { bearer { loadTokens { session.getTokens().takeIf { it.authToken.isNotEmpty() }?.let { BearerTokens(it.authToken, it.refreshToken) } } } }
    }
    private val userDao = UserDao(context)
    private val nomenclatureDao = NomenclatureDao(context)
    private val nomenclature = NomenclatureRepositoryImpl(nomenclatureDao, NomenclatureMemoryDataSource(), NomenclatureClient(client))
    private val search = SearchSettingsRepositoryImpl(DiscoverySettings(settings), nomenclatureDao, session, userDao, SearchClient(client), nomenclature, BoostStore(settings))
    private val repo = UserRepositoryImpl(
        nomenclatureDao, userDao, session, MediaUploader(client, client), MixpanelAnalyticsTracker(MixpanelAPI.getInstance(context, "test", false)),
        errorTracker, AuthApi(client, client), UserApiClient(client), NotificationApiClient(client), UserStepCalculator(session),
        search, nomenclature, client, UserMemoryDataSource(), PhoneNumberHelper(), DatadogUserTracker(context),
    )
    private val relay = object : EventRelay { override fun send(name: String, values: Map<String, Any?>) {} }
    private val partners = object : PartnerRepository { override suspend fun createPartnerLink() = error("not in these jobs") }
    private val dates = DateValidator()
    private val vm = OnboardingViewModel(
        RequestPhoneOtpUseCase(IO, repo), dates, GetDesiresUseCase(IO, nomenclature), GetAllGendersUseCase(IO, nomenclature),
        GetAllSexualitiesUseCase(IO, nomenclature), GetAllDatingCompositionsUseCase(IO, nomenclature),
        VerifyPhoneNumberUseCase(IO, repo, SyncOnboardingFlowUseCase(IO, repo), errorTracker), SaveDesiresUseCase(IO, repo),
        UpdateSexualityUseCase(IO, repo), UpdateSearchSettingsUseCase(IO, search), UpdateNameUseCase(IO, repo),
        SaveBirthDateUseCase(IO, repo), UploadImagesUseCase(IO, repo), UpdateUserLocationUseCase(IO, repo), LoadGenderUseCase(IO, repo),
        OnboardingTracking(relay), GetCurrentUserLocationUseCase(LastLocationProvider(context), errorTracker), PhoneNumberHelper(),
        PartnerStatusUseCase(IO, partners), SettingsStateHolder(AppSettingsStore(settings, 1)), FinishOnboardingUseCase(IO, repo),
        AuthenticationTracker(relay), TrackerList(arrayListOf<Any>()),
    )
    private val phone = PhoneNumber("555 123 4567", "+1", "US")

    init {
        startKoin { modules(module { single<ErrorTracker> { errorTracker } }) }
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("nymph-test").setApiKey("test").build())
    }

    @After
    fun stop() { backend.stop(); stopKoin() }

    private fun send(event: OnboardingEvent) = runBlocking { vm.handleIntent(event) }

    private fun await(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!what() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertTrue("$errors ${vm.state.value}", what())
    }

    private fun codes() = backend.log.filter { it.startsWith("CODE +15551234567 sms ") }

    /** Phone step with its captcha token, then the code typed in full (6 digits submit by themselves). */
    private fun signIn() {
        send(OnDefaultPhoneCodeChanged("US"))
        send(PhoneNumberChanged(phone))
        assertTrue(vm.state.value.isNextEnabled)
        send(ToolbarViewModelEvents.NextClicked)
        send(OnHcaptchaResponseToken("captcha-1"))
        await { vm.state.value.currentStep == VerifyPhoneNumber && !vm.state.value.isNextButtonLoading }
        // Resend is offered once the countdown after the first code runs out.
        val resend = mutableStateOf(ResendState.START_TIMER)
        runBlocking { ResendCountdown(mutableIntStateOf(1), resend).start() }
        assertEquals(ResendState.RESEND, resend.value)
        send(ToolbarViewModelEvents.ResendCodeClicked)
        send(OnHcaptchaResponseToken("captcha-2"))
        await { codes().size == 2 && !vm.state.value.isNextButtonLoading }
        send(OtpCodeChanged(codes().last().substringAfterLast(' ')))
    }

    @Test
    fun newUserSignsInAndFillsTheProfileSteps() {
        signIn()
        assertEquals(EnterName, vm.state.value.currentStep)
        val tokens = session.getTokens()
        assertEquals(backend.state.users.keys.single(), backend.state.userIdForToken(tokens.authToken))
        assertTrue(tokens.refreshToken.isNotEmpty())

        send(NameChanged("Ann"))
        send(ToolbarViewModelEvents.NextClicked)
        assertEquals(EnterBirthday, vm.state.value.currentStep)
        send(BirthdayChanged(if (dates.monthFirst) "0315" + (2026 - 17) else "1503" + (2026 - 17)))
        assertTrue(!vm.state.value.isNextEnabled)
        send(BirthdayChanged(if (dates.monthFirst) "03151990" else "15031990"))
        send(ToolbarViewModelEvents.NextClicked)
        assertEquals(SelectGender, vm.state.value.currentStep)
        send(GenderSelected(vm.state.value.selectGender.genders[1]))
        send(ToolbarViewModelEvents.NextClicked)
        assertEquals(SelectSexuality, vm.state.value.currentStep)
        send(SexualitySelected(vm.state.value.selectSexuality.sexualities[3]))
        send(ToolbarViewModelEvents.NextClicked)
        assertEquals(EnterLookingDetails, vm.state.value.currentStep)
        send(DatingCompositionToggled(vm.state.value.enterLookingDetails.allSearchOptions[0]))
        send(ToolbarViewModelEvents.NextClicked)
        assertEquals(SetDesires, vm.state.value.currentStep)
        vm.state.value.setDesires.allSearchOptions.forEach { send(DesireSelected(it)) }
        assertEquals(10, vm.state.value.setDesires.desires.size)
        send(ToolbarViewModelEvents.NextClicked)
        assertEquals(AddPhotos, vm.state.value.currentStep)

        val saved = backend.state.profiles.values.single()
        assertEquals(listOf("Ann", "gender-2", "sexuality-4"), listOf(saved.name, saved.gender.id, saved.sexuality?.id))
        assertTrue(saved.age >= 36 && saved.desires.size == 10)
        assertEquals("Ann", userDao.getCurrentUser().name)
        // J11 (its data part): finishing stores the flag the start reads.
        send(ToolbarViewModelEvents.FinishClicked)
        assertTrue(session.onboardingFinishedFlow.value && session.getStorage().getBoolean("onboarding_flow_finished", false))
        assertTrue(errors.isEmpty())
    }

    @Test
    fun returningUserIsLoadedAndSentToTheFirstMissingStep() {
        val (id, _) = backend.state.signIn("+15551234567")
        backend.state.profiles[id] = UserProto(id = id, name = "Bea", age = 30)
        signIn()
        assertEquals(SelectGender, vm.state.value.currentStep)
        assertEquals("Bea", userDao.getCurrentUser().name)
        assertTrue(vm.state.value.selectGender.genders.isNotEmpty())
    }
}
