package app.di

import app.settings.PermissionManager
import app.settings4.SessionStore
import config.SettingsProvider
import org.koin.dsl.bind
import subscription.boost.Syncable
import api.EventRelay
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import sync.RealtimeApi
import sync.RealtimeClient
import api.UserApi
import api.UserApiClient
import app.localization.LocalizationProvider
import app.tracking.OnboardingTracking
import app.usecase.OnboardingFinished
import app.usecase.PrefetchUserData
import onboarding.RegisterViewModel
import app.state2.AppStateHolder
import attribution.AttributionTracker
import com.appsflyer.AppsFlyerLib
import impl.EventRelayImpl
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import marketing.AppsFlyerAttributionTracker
import notifications.NotificationRepository
import notifications.NotificationStore
import monitoring.MonitoringConfig
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import services.BackgroundService
import sync.SyncManagerImpl
import tasks.StartupTask
import tracking.DatadogConfig
import tracking.UserTracker
import tracking.UserTrackerImpl

/**
 * The start-up part of the app's graph: what NymphApplication.onCreate takes from Koin, and the
 * HTTP client the backend clients share (bearer tokens of the signed-in user; timeouts 30 s, at
 * most 3 retries, full logging, as the network module in app/config2/ModuleConfigurator describes it).
 */
val startupModule: Module = module {
    single { SettingsProvider(androidContext()) }
    single { PermissionManager(androidContext()) }
    single { SessionStore(get(), get()) } bind Syncable::class
    single { AppStateHolder(androidContext()) }
    single { NotificationStore() } bind NotificationRepository::class
    single { SyncManagerImpl(getKoin()) }
    single<UserTracker> { UserTrackerImpl() }
    single<AttributionTracker> { AppsFlyerAttributionTracker(androidContext(), AppsFlyerLib.getInstance()) }
    single<MonitoringConfig> { DatadogConfig(androidContext()) }
    single<EventRelay> { EventRelayImpl(get()) }
    single { BackgroundService(get(), get()) }
    single<RealtimeApi> { RealtimeClient(get()) }
    single { StartupTask(androidContext(), get(), get()) }
    single { LocalizationProvider(androidContext()) }
    single { OnboardingTracking(get()) }
    single { OnboardingFinished(get()) }
    single<UserApi> { UserApiClient(get()) }
    single { PrefetchUserData(get()) }
    // A view-model definition; the screen keeps the instance in its ViewModelStore.
    factory { RegisterViewModel(get()) }
    single {
        val session = get<SessionStore>()
        HttpClient(OkHttp) {
            install(Logging) { level = LogLevel.ALL }
            // The signed-in user's tokens, as SessionStore keeps them.
            install(Auth) {
                bearer {
                    loadTokens {
                        session.getTokens().takeIf { it.authToken.isNotEmpty() }
                            ?.let { BearerTokens(it.authToken, it.refreshToken) }
                    }
                }
            }
            install(HttpTimeout) {
                requestTimeoutMillis = 30_000
                connectTimeoutMillis = 30_000
                socketTimeoutMillis = 30_000
            }
            install(HttpRequestRetry) {
                retryOnServerErrors(maxRetries = 3)
                exponentialDelay()
            }
        }
    }
}

/** The app module list's last part (ActionLambda kind 2 appends it after the network, API, data and common modules). */
val appModule: List<Module> = listOf(startupModule)
