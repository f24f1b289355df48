package app.di

import android.content.Context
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
    single { AppStateHolder(androidContext()) }
    single { SyncManagerImpl(getKoin()) }
    single<UserTracker> { UserTrackerImpl() }
    single<AttributionTracker> { AppsFlyerAttributionTracker(androidContext(), AppsFlyerLib.getInstance()) }
    single<MonitoringConfig> { DatadogConfig(androidContext()) }
    single<EventRelay> { EventRelayImpl(get()) }
    single { BackgroundService(get(), get()) }
    single<RealtimeApi> { RealtimeClient(get()) }
    single { StartupTask(androidContext(), get()) }
    single { LocalizationProvider(androidContext()) }
    single { OnboardingTracking(get()) }
    single { OnboardingFinished(androidContext()) }
    single<UserApi> { UserApiClient(get()) }
    single { PrefetchUserData(get()) }
    // A view-model definition; the screen keeps the instance in its ViewModelStore.
    factory { RegisterViewModel(get()) }
    single {
        val session = androidContext().getSharedPreferences("userSettings", Context.MODE_PRIVATE)
        HttpClient(OkHttp) {
            install(Logging) { level = LogLevel.ALL }
            // The signed-in user's tokens, as SessionStore keeps them.
            install(Auth) {
                bearer {
                    loadTokens {
                        session.getString("auth_token", null)?.takeIf { it.isNotEmpty() }
                            ?.let { BearerTokens(it, session.getString("refresh_token", null)) }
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
