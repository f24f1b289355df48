package sync

import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import config.AppConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.statement.request
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.serializer
import so.nymph.core.data.protobuf.realtime.GetRealtimeResponseProto

/**
 * Real-time client for fetching realtime data from the API.
 *
 * @property httpClient The HTTP client instance for making network requests
 */
internal class RealtimeClient(private val httpClient: HttpClient): RealtimeApi {

    /**
     * Fetches realtime data from the API endpoint.
     * The response body is decoded with ProtoBuf.
     *
     * @return GetRealtimeResponseProto containing the realtime data
     */
    @OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
    override suspend fun fetchRealtime(): GetRealtimeResponseProto {
        // The body is read as raw bytes and decoded with kotlinx ProtoBuf; a malformed body throws
        // from decodeFromByteArray before anything is logged.
        val response = httpClient.get(AppConfig.url("/realtime"))
        val serializer = GetRealtimeResponseProto::class.serializer()
        val bytes = response.body<ByteArray>()
        val resultProto = ProtoBuf.decodeFromByteArray(serializer, bytes)
        // Method and full URL of the request actually sent, joined by ": ".
        val requestLine = "${response.request.method.value}: ${response.request.url}"
        if (DefaultLogger.config.minSeverity <= Severity.Debug) {
            DefaultLogger.log(Severity.Debug, "Protobuf-Request", requestLine, null)
        }
        // The whole decoded message is turned into a string even when Debug logging is off.
        val responseBody = resultProto.toString()
        if (DefaultLogger.config.minSeverity <= Severity.Debug) {
            DefaultLogger.log(Severity.Debug, "Protobuf-Response-Body", responseBody, null)
        }
        return resultProto
    }
}
