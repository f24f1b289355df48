/*
 * Calls the partner endpoints over Ktor, creating a partner with a bodiless POST and listing
 * partners with a GET filtered by a request id. Both calls decode the raw response bytes with the
 * ProtoBuf serializer of the expected type and then log the request line and the decoded result.
 */
package api

import config.AppConfig
import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.statement.request
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.serializer
import so.nymph.core.data.protobuf.user_partner.CreatePartnerResponseProto
import so.nymph.core.data.protobuf.user_partner.GetPartnersRequestProto
import so.nymph.core.data.protobuf.user_partner.GetPartnersResponseProto

@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
class PartnerApiClient(val httpClient: HttpClient) : PartnerApi {

    override suspend fun createPartner(): CreatePartnerResponseProto {
        // No body or content type is sent; the POST carries only the path.
        val response =
            httpClient.post(AppConfig.url("/users/partners"))
        // The response body is raw protobuf bytes, decoded here rather than by content negotiation
        val result =
            ProtoBuf.decodeFromByteArray(CreatePartnerResponseProto::class.serializer(), response.body<ByteArray>())
        Logger.d("${response.request.method.value}: ${response.request.url}", tag = "Protobuf-Request")
        Logger.d(result.toString(), tag = "Protobuf-Response-Body")
        return result
    }

    override suspend fun getPartners(request: GetPartnersRequestProto): GetPartnersResponseProto {
        val response =
            httpClient.get(AppConfig.url("/users/partners")) {
                // Only partner_request_id leaves the request message, as a query parameter, since
                // the GET sends no body.
                parameter("partner_request_id", request.partner_request_id)
            }
        val result =
            ProtoBuf.decodeFromByteArray(GetPartnersResponseProto::class.serializer(), response.body<ByteArray>())
        // Logging follows decoding, so a failed decode leaves no log line for this request.
        Logger.d("${response.request.method.value}: ${response.request.url}", tag = "Protobuf-Request")
        Logger.d(result.toString(), tag = "Protobuf-Response-Body")
        return result
    }
}
