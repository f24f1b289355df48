/*
 * Wraps the authentication endpoints as suspend calls that turn protobuf message objects into
 * bytes with kotlinx ProtoBuf, send them through one of two injected Ktor clients, and decode the
 * protobuf byte bodies that come back into response objects. Verification and code requests go
 * through authHttpClient, while logout uses httpClient. Each call logs its request body from
 * inside the request builder. After decoding, it logs the method and URL read back from the
 * response, then the decoded response, all through the file-private logDebug gate.
 */
package api

import config.AppConfig
import app.dating.VerificationChannel
import app.logging.DefaultLogConfig
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.delete
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import so.nymph.core.data.protobuf.auth.LogoutResponseProto
import so.nymph.core.data.protobuf.auth.PhoneRequestProto
import so.nymph.core.data.protobuf.auth.VerifyRequestProto
import so.nymph.core.data.protobuf.auth.VerifyResponseProto

class AuthApi(
    private val authHttpClient: HttpClient,
    private val httpClient: HttpClient,
) : AuthService {
    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun verify(
        proto: VerifyRequestProto
    ): VerifyResponseProto {
        val url = AppConfig.url("/verify")
        // The request body is logged inside the builder lambda, so it is written before the PUT is
        // sent. The method and URL line is read from the finished response afterwards, so it
        // appears after the body in the log.
        val responseChannel = authHttpClient
            .put(url) {
                contentType(ContentType.Application.Json)
                logDebug("Protobuf-Request-Body", proto.toString())
                setBody(ProtoBuf.encodeToByteArray(proto))
            }

        // Decoding happens before anything about the response is logged, so a body that fails to
        // parse throws out of this method without the request or response lines being written.
        val response = ProtoBuf.decodeFromByteArray<VerifyResponseProto>(responseChannel.body<ByteArray>())
        logDebug("Protobuf-Request", "${responseChannel.request.method.value}: ${responseChannel.request.url}")
        logDebug("Protobuf-Response-Body", response.toString())
        return response
    }

    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun requestVerificationCode(
        proto: PhoneRequestProto,
        phoneCountryCode: String,
        channel: VerificationChannel,
        resend: Boolean,
        captchaToken: String,
    ) {
        val url = AppConfig.url("/v1/authenticate")
        // Only WHATSAPP maps to "whatsapp"; every other channel value falls through to "sms".
        val channelId = when (channel) {
            VerificationChannel.WHATSAPP -> "whatsapp"
            else -> "sms"
        }
        return authHttpClient
            .post(url) {
                parameter("countryCode", phoneCountryCode)
                parameter("channel", channelId)
                // The resend flag is sent under the query parameter named "reset", so resend =
                // true adds reset=true to the URL.
                parameter("reset", resend)
                // The hCaptcha token the app got for this request; the backend checks it.
                parameter("captchaToken", captchaToken)
                contentType(ContentType.Application.Json)
                logDebug("Protobuf-Request-Body", proto.toString())
                setBody(ProtoBuf.encodeToByteArray(proto))
            }
            .body<Unit>()
    }

    @OptIn(ExperimentalSerializationApi::class)
    override suspend fun logout(): LogoutResponseProto {
        val url = AppConfig.url("/logout")
        // Unlike the two calls above, logout goes through httpClient and sends no body.
        val responseChannel = httpClient.delete(url)
        val response = ProtoBuf.decodeFromByteArray<LogoutResponseProto>(responseChannel.body<ByteArray>())
        logDebug("Protobuf-Request", "${responseChannel.request.method.value}: ${responseChannel.request.url}")
        logDebug("Protobuf-Response-Body", response.toString())
        return response
    }
}

// Writes the message only when the shared logger is configured for debug output.
private fun logDebug(tag: String, message: String) {
    val logger = DefaultLogger.logger
    // The config is cast to DefaultLogConfig, so any other config type throws ClassCastException.
    // Under Kermit's ordering Verbose < Debug < Info, a minLevel of Verbose or Debug lets the
    // message through, and Info or higher suppresses it.
    if ((logger.config as DefaultLogConfig).minLevel <= Severity.Debug) {
        logger.log(Severity.Debug, tag, message, null)
    }
}
