package api

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.account.UserRepositoryImpl
import app.dao.NomenclatureDao
import app.dao.UserDao
import app.data.UserMemoryDataSource
import app.dating.VerificationChannel
import app.onboarding.UserStepCalculator
import app.onboarding2.PhoneOtpRequest
import app.onboarding2.RequestPhoneOtpUseCase
import app.onboarding2.SyncOnboardingFlowUseCase
import app.onboarding2.VerifyPhoneNumberUseCase
import app.onboarding2.VerifyPhoneParameters
import app.settings.PermissionManager
import app.settings4.SessionStore
import app.startup.DatadogUserTracker
import app.startup.ErrorTracker
import app.tracking2.MixpanelAnalyticsTracker
import app.verification.VerifyCodeResult
import backend.AccountEndpoints
import backend.BackendStandIn
import com.mixpanel.android.mpmetrics.MixpanelAPI
import config.AppConfig
import config.SettingsProvider
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.onboarding.PhoneNumber
import ui.user.PhoneNumberHelper

/** J5 and J6 through the app's use cases: code requested (country, captcha, SMS), read from the stand-in's log, verified; tokens land in SessionStore. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest {
    private val backend = BackendStandIn().also { AccountEndpoints.install(it); AppConfig.baseUrl = it.start() }

    @After
    fun stop() = backend.stop()

    @Test
    fun requestAndVerifyThroughUseCases() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val session = SessionStore(SettingsProvider(context), PermissionManager(context))
        val client = HttpClient(OkHttp) {
            install(Auth) { bearer { loadTokens { session.getTokens().let { t -> t.authToken.takeIf { it.isNotEmpty() }?.let { BearerTokens(it, t.refreshToken) } } } } }
        }
        val errors = mutableListOf<Throwable>()
        val errorTracker = object : ErrorTracker {
            override fun recordError(error: Throwable, alertDevelopers: Boolean) { errors += error }
            override fun setUserId(userId: String) {}
        }
        val nomenclature = object : app.account.NomenclatureRepository { override suspend fun getDatingCompositions(fromRemotely: Boolean) = emptyList<app.dating.DatingComposition>() }
        val repository = UserRepositoryImpl(
            NomenclatureDao(context), UserDao(context), session, MediaUploader(client, client),
            MixpanelAnalyticsTracker(MixpanelAPI.getInstance(context, "test", false)), errorTracker,
            AuthApi(client, client), UserApiClient(client), NotificationApiClient(client), UserStepCalculator(session),
            app.account.SearchSettingsRepositoryImpl(
                app.settings4.DiscoverySettings(SettingsProvider(context)), NomenclatureDao(context), session, UserDao(context),
                SearchClient(client), nomenclature, subscription.boost.BoostStore(SettingsProvider(context)),
            ),
            nomenclature,
            client, UserMemoryDataSource(), PhoneNumberHelper(), DatadogUserTracker(context),
        )
        val phone = PhoneNumber("555 123 4567", "+1", "US")
        RequestPhoneOtpUseCase(Dispatchers.IO, repository).run(PhoneOtpRequest(phone, "captcha-token", VerificationChannel.SMS, false)).getOrThrow()
        val code = backend.log.last { it.startsWith("CODE +15551234567 sms ") }.substringAfterLast(' ')

        val verify = VerifyPhoneNumberUseCase(Dispatchers.IO, repository, SyncOnboardingFlowUseCase(Dispatchers.IO, repository), errorTracker)
        val result = verify.run(VerifyPhoneParameters(phone, code)).getOrThrow()
        assertEquals(VerifyCodeResult.NameNeeded, result)
        val stored = session.getTokens()
        assertTrue(stored.authToken.isNotEmpty() && stored.refreshToken.isNotEmpty())
        assertEquals(backend.state.users.keys.single(), backend.state.userIdForToken(stored.authToken))
        assertTrue(errors.isEmpty())
    }
}
