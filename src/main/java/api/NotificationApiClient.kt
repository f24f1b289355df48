/*
 * Calls the notification endpoints over Ktor, sending request messages as ProtoBuf-encoded byte
 * arrays and decoding response bytes by hand with the kotlinx ProtoBuf serializer of each expected
 * type. Each call builds its URL by passing a path to AppConfig.url. Reads log the method and URL,
 * then the decoded result, and both log lines come only after decoding succeeds; writes log the
 * request message before encoding it.
 */
package api

import config.AppConfig
import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.serializer
import so.nymph.core.data.protobuf.notifications.GetNotificationSettingsResponseProto
import so.nymph.core.data.protobuf.notifications.RegisterDeviceTokenRequestProto
import so.nymph.core.data.protobuf.notifications.UpdateNotificationSettingsRequestProto
import so.nymph.core.data.protobuf.notifications.UpdateNotificationSettingsResponseProto

/**
 * The opt-ins cover the ProtoBuf format and the reflective KClass.serializer() lookup used
 * throughout.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
class NotificationApiClient(private val httpClient: HttpClient) : NotificationApi {

    override suspend fun getNotificationSettings(): GetNotificationSettingsResponseProto {
        val response =
            httpClient.get(AppConfig.url("/notifications/settings"))
        // The body is read as raw bytes and decoded here; a malformed or non-ProtoBuf body makes
        // the decoder throw before anything is logged.
        val result =
            ProtoBuf.decodeFromByteArray(
                GetNotificationSettingsResponseProto::class.serializer(),
                response.body<ByteArray>()
            )
        Logger.d("${response.request.method.value}: ${response.request.url}", tag = "Protobuf-Request")
        Logger.d(result.toString(), tag = "Protobuf-Response-Body")
        return result
    }

    /**
     * The response is discarded, so nothing from the reply reaches the caller.
     */
    override suspend fun registerDeviceToken(request: RegisterDeviceTokenRequestProto) {
        httpClient.post(AppConfig.url("/notifications/device-tokens")) {
            // The content type is set explicitly since the body is handed over as raw bytes.
            contentType(ContentType.Application.ProtoBuf)
            Logger.d(request.toString(), tag = "Protobuf-Request-Body")
            setBody(ProtoBuf.encodeToByteArray(RegisterDeviceTokenRequestProto::class.serializer(), request))
        }
    }

    override suspend fun updateNotificationSettings(
        request: UpdateNotificationSettingsRequestProto
    ): UpdateNotificationSettingsResponseProto {
        val response =
            httpClient.put(AppConfig.url("/notifications/settings")) {
                contentType(ContentType.Application.ProtoBuf)
                Logger.d(request.toString(), tag = "Protobuf-Request-Body")
                setBody(ProtoBuf.encodeToByteArray(UpdateNotificationSettingsRequestProto::class.serializer(), request))
            }
        val result =
            ProtoBuf.decodeFromByteArray(
                UpdateNotificationSettingsResponseProto::class.serializer(),
                response.body<ByteArray>()
            )
        Logger.d("${response.request.method.value}: ${response.request.url}", tag = "Protobuf-Request")
        Logger.d(result.toString(), tag = "Protobuf-Response-Body")
        return result
    }
}
