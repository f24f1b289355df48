package api

import app.dating.VerificationChannel
import backend.AccountEndpoints
import backend.BackendStandIn
import config.AppConfig
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.bearer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import so.nymph.core.data.protobuf.auth.PhoneRequestProto
import so.nymph.core.data.protobuf.auth.VerifyRequestProto

/** J5 and J6: a code is requested, read from the stand-in's log, verified; the tokens load the own user. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SignInTest {
    private val backend = BackendStandIn().also { AccountEndpoints.install(it); AppConfig.baseUrl = it.start() }

    @After
    fun stop() = backend.stop()

    @Test
    fun requestVerifyAndLoadOwnUser() = runBlocking {
        var tokens: BearerTokens? = null
        val client = HttpClient(OkHttp) { install(Auth) { bearer { loadTokens { tokens } } } }
        val auth = AuthApi(client, client)
        val phone = "+15551234567"
        auth.requestVerificationCode(PhoneRequestProto(phone), "captcha-token", VerificationChannel.SMS, false)
        val code = backend.log.last { it.startsWith("CODE $phone sms ") }.substringAfterLast(' ')

        val verified = auth.verify(VerifyRequestProto(code = code, phone = phone, device_type = "android"))
        val issued = verified.tokens!!
        assertTrue(issued.auth_token.isNotEmpty() && issued.refresh_token.isNotEmpty())
        tokens = BearerTokens(issued.auth_token, issued.refresh_token)

        val self = UserApiClient(client).getSelf().user
        assertEquals(backend.state.userIdForToken(issued.auth_token), self.id)
    }
}
