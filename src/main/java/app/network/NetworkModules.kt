package app.network

import api.AuthApi
import api.AuthService
import api.ImageUploadApi
import api.MediaUploader
import api.NotificationApi
import api.NotificationApiClient
import api.ReportApi
import api.ReportApiClient
import api.UserApi
import api.UserApiClient
import app.client.TokenRefresher
import app.location.ActionLambda
import app.network.AuthRepository
import app.settings.SessionStore
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpCallValidator
import io.ktor.client.plugins.HttpRequestRetry
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module
import sync.RealtimeApi
import sync.RealtimeClient

/**
 * Timeouts 30 s, at most 3 retries (the client set-up app/config/ModuleConfigurator describes), logging without headers
 * or bodies, so no token reaches the log;
 * an answer outside 2xx fails its call (the response check, ActionLambda kind 26).
 */
private fun HttpClientConfig<*>.baseConfig() {
    install(HttpCallValidator) { ActionLambda(ApiErrorHandler(), 26)(this) }
    install(Logging) { level = LogLevel.INFO }
    install(HttpTimeout) {
        requestTimeoutMillis = 30_000
        connectTimeoutMillis = 30_000
        socketTimeoutMillis = 30_000
    }
    install(HttpRequestRetry) {
        retryOnServerErrors(maxRetries = 3)
        exponentialDelay()
        // The attempt number as a request header (app/client/DefinitionFactory.retryHeaderModifier).
        modifyRequest(app.client.DefinitionFactory.retryHeaderModifier)
    }
}

/**
 * The HTTP clients: the default one sends the signed-in user's bearer tokens (as SessionStore keeps
 * them) and renews them through TokenRefresher once they are refused; named("auth") is for the
 * sign-in calls made before there are tokens; named("s3") uploads to presigned URLs.
 */
val networkModule: Module = module {
    single { AuthRepository(get(named("auth")), get()) }
    single { TokenRefresher(get()) }
    single {
        val session = get<SessionStore>()
        val refresher = get<TokenRefresher>()
        HttpClient(OkHttp) {
            baseConfig()
            install(Auth) {
                bearer {
                    loadTokens {
                        session.getTokens().takeIf { it.authToken.isNotEmpty() }
                            ?.let { BearerTokens(it.authToken, it.refreshToken) }
                    }
                    // A refused renewal gives no tokens: the call ends with its own 401, which HttpRequestRetry
                    // does not send again (it would, with a new renewal, for the refusal's exception).
                    refreshTokens { try { refresher.refresh(this) } catch (e: ResponseException) { null } }
                }
            }
        }
    }
    single(named("auth")) { HttpClient(OkHttp) { baseConfig() } }
    single(named("s3")) { HttpClient(OkHttp) { baseConfig() } }
}

/** The backend clients, all on config.AppConfig's base URL. */
val apiModule: Module = module {
    single<AuthService> { AuthApi(get(named("auth")), get()) }
    single<UserApi> { UserApiClient(get()) }
    single<ImageUploadApi> { MediaUploader(get(), get(named("s3"))) }
    single<NotificationApi> { NotificationApiClient(get()) }
    single<ReportApi> { ReportApiClient(get()) }
}
