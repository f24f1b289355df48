/*
 * Fetches reference lists from the backend with HTTP GET and returns each one decoded from
 * protobuf into a typed list object. Every fetch method builds its address by passing a fixed path
 * under /nomenclatures to AppConfig.url, sends the request through the injected HttpClient, and
 * hands the response to the shared protobufResp extension. That extension picks its decoder from
 * the expected return type. The class keeps no state besides the HttpClient, so the methods can be
 * called in any order and any number of times, and each call makes a fresh request.
 */
package api

import config.AppConfig
import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.serializer
import so.nymph.core.data.protobuf.nomenclature.DatingCompositionListProto
import so.nymph.core.data.protobuf.nomenclature.DatingIntentionListProto
import so.nymph.core.data.protobuf.nomenclature.DesireListProto
import so.nymph.core.data.protobuf.nomenclature.GenderListProto
import so.nymph.core.data.protobuf.nomenclature.LocationListProto
import so.nymph.core.data.protobuf.nomenclature.RelationshipStyleListProto
import so.nymph.core.data.protobuf.nomenclature.ReportReasonListProto
import so.nymph.core.data.protobuf.nomenclature.RolePreferenceListProto
import so.nymph.core.data.protobuf.nomenclature.SexualityListProto

/**
 * The HttpClient is passed in by the caller, so its engine, timeouts and plugins are set up
 * wherever it is created, not here.
 */
class NomenclatureClient(private val httpClient: HttpClient) : NomenclatureApi {

    /**
     * All nine fetch methods follow this shape. Adding a list needs only a new path and the
     * matching proto type as the type argument, and that type must agree with the body the
     * endpoint sends.
     */
    override suspend fun fetchDatingCompositions(): DatingCompositionListProto {
        val url = AppConfig.url("/nomenclatures/dating-compositions")
        return httpClient.get(
            urlString = url
        ).protobufResp<DatingCompositionListProto>()
    }

    override suspend fun fetchDatingIntentions(): DatingIntentionListProto {
        val url = AppConfig.url("/nomenclatures/dating-intentions")
        return httpClient.get(
            urlString = url
        ).protobufResp<DatingIntentionListProto>()
    }

    override suspend fun fetchRelationshipStyles(): RelationshipStyleListProto {
        val url = AppConfig.url("/nomenclatures/relationship-styles")
        return httpClient.get(
            urlString = url
        ).protobufResp<RelationshipStyleListProto>()
    }

    override suspend fun fetchReportReasons(): ReportReasonListProto {
        val url = AppConfig.url("/nomenclatures/report-reasons")
        return httpClient.get(
            urlString = url
        ).protobufResp<ReportReasonListProto>()
    }

    override suspend fun fetchRolePreferences(): RolePreferenceListProto {
        val url = AppConfig.url("/nomenclatures/role-preferences")
        return httpClient.get(
            urlString = url
        ).protobufResp<RolePreferenceListProto>()
    }

    override suspend fun fetchDesires(): DesireListProto {
        val url = AppConfig.url("/nomenclatures/desires")
        return httpClient.get(
            urlString = url
        ).protobufResp<DesireListProto>()
    }

    override suspend fun fetchGenders(): GenderListProto {
        val url = AppConfig.url("/nomenclatures/genders")
        return httpClient.get(
            urlString = url
        ).protobufResp<GenderListProto>()
    }

    override suspend fun fetchLocations(): LocationListProto {
        val url = AppConfig.url("/nomenclatures/locations")
        return httpClient.get(
            urlString = url
        ).protobufResp<LocationListProto>()
    }

    override suspend fun fetchSexualities(): SexualityListProto {
        val url = AppConfig.url("/nomenclatures/sexualities")
        return httpClient.get(
            urlString = url
        ).protobufResp<SexualityListProto>()
    }

    // Decodes the protobuf body, then logs the request line and the decoded result at debug level.
    @OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
    private suspend inline fun <reified T : Any> HttpResponse.protobufResp(): T {
        // T must be reified so that T::class resolves at each call site. If T has no serializer,
        // or the bytes do not decode, the exception escapes before either log line runs, so failed
        // responses leave no debug entry.
        val result = ProtoBuf.decodeFromByteArray(T::class.serializer(), body<ByteArray>())
        // request is the one that produced this response, so the logged URL is the full address
        // built by AppConfig.url.
        Logger.d("${request.method.value}: ${request.url}", tag = "Protobuf-Request")
        // The whole decoded list goes through toString, so large lists produce long debug entries.
        Logger.d(result.toString(), tag = "Protobuf-Response-Body")
        return result
    }
}
