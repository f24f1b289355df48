/*
 * Sends a report request to the backend's self-reports endpoint as protobuf bytes and decodes the
 * protobuf reply. It logs the request body, the method and URL, and the response body.
 */
package api

import app.logging.DefaultLogger
import config.AppConfig
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import so.nymph.core.data.protobuf.report.ReportRequestProto
import so.nymph.core.data.protobuf.report.ReportResponseProto

class ReportApiClient(private val httpClient: HttpClient) : ReportApi {

    override suspend fun requestReport(
        reportRequestProto: ReportRequestProto
    ): ReportResponseProto {
        val isProduction = AppConfig.isProduction

        val httpResponse = httpClient.post(AppConfig.url("/users/self/reports")) {
            contentType(ContentType.Application.ProtoBuf)

            // The request body is logged while the request is being built, before it is sent.
            DefaultLogger.d(tag = "Protobuf-Request-Body", message = reportRequestProto.toString())

            val processedReportRequestPayload = ProtoBuf.encodeToByteArray(reportRequestProto)
            setBody(processedReportRequestPayload)

        }

        // The reply body is read as a byte array and decoded with the same ProtoBuf format used to
        // encode the request.
        val rawBodyRequest: ReportResponseProto = ProtoBuf.decodeFromByteArray(httpResponse.body())
        DefaultLogger.d(
            tag = "Protobuf-Request",
            message = "${httpResponse.request.method.value}: ${httpResponse.request.url}"
        )
        DefaultLogger.d(tag = "Protobuf-Response-Body", message = rawBodyRequest.toString())
        return rawBodyRequest
    }
}
