/*
 * Implements SearchApi over HTTP, using Protocol Buffers for every response and for every request
 * body. Each method builds a request for a path resolved through AppConfig.url, runs it on the
 * injected HttpClient, reads the whole body as bytes and decodes it into the expected message. The
 * methods share only the client, so they can be called in any order. After decoding, each one logs
 * the request line and the result at debug level.
 */
package api

import config.AppConfig
import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.parameter
import io.ktor.client.request.prepareGet
import io.ktor.client.request.preparePost
import io.ktor.client.request.preparePut
import io.ktor.client.request.setBody
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.decodeFromByteArray
import kotlinx.serialization.encodeToByteArray
import kotlinx.serialization.protobuf.ProtoBuf
import so.nymph.core.data.protobuf.common.PaginationRequestProto
import so.nymph.core.data.protobuf.search.GetSearchSettingsResponseProto
import so.nymph.core.data.protobuf.search.PostBoostRequestProto
import so.nymph.core.data.protobuf.search.PostBoostResponseProto
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsRequestProto
import so.nymph.core.data.protobuf.search.UpdateSearchSettingsResponseProto
import so.nymph.core.data.protobuf.user.UsersListProto

class SearchClient(val httpClient: HttpClient) : SearchApi {

    override suspend fun getSearchSettings(): GetSearchSettingsResponseProto {
        val response = httpClient.prepareGet(
            urlString = AppConfig.url("/users/search/settings"),
        ).execute()

        // body() is inferred as ByteArray from the parameter of decodeFromByteArray. If decoding
        // throws, the logging below is skipped and the exception reaches the caller.
        val result = ProtoBuf.decodeFromByteArray<GetSearchSettingsResponseProto>(response.body())
        // Log the request line and the decoded response at debug level
        Logger.d(tag = "Protobuf-Request") { "${response.request.method.value}: ${response.request.url}" }
        Logger.d(tag = "Protobuf-Response-Body") { result.toString() }
        return result
    }


    override suspend fun searchUsers(paginationRequest: PaginationRequestProto): UsersListProto {
        val response = httpClient.prepareGet(
            urlString = AppConfig.url("/users/search"),
        ) {
            // Pagination travels as query parameters, not as a protobuf body: a page_size of 20
            // adds page_size=20 to the URL. Ktor's parameter adds nothing when the value is null.
            parameter("page_token", paginationRequest.page_token)
            parameter("page_size", paginationRequest.page_size)
        }.execute()

        val result = ProtoBuf.decodeFromByteArray<UsersListProto>(response.body())
        Logger.d(tag = "Protobuf-Request") { "${response.request.method.value}: ${response.request.url}" }
        Logger.d(tag = "Protobuf-Response-Body") { result.toString() }
        return result
    }


    override suspend fun postBoost(request: PostBoostRequestProto): PostBoostResponseProto {
        val response = httpClient.preparePost(
            urlString = AppConfig.url("/users/search/boost")
        ) {
            // This content type has to match the encoded bytes set below, so the server reads the
            // body as protobuf.
            contentType(ContentType.Application.ProtoBuf)
            // Kermit builds the message lazily, so toString runs only when debug logging is on.
            Logger.d(tag = "Protobuf-Request-Body") { request.toString() }
            setBody(ProtoBuf.encodeToByteArray(request))
        }.execute()

        val result = ProtoBuf.decodeFromByteArray<PostBoostResponseProto>(response.body())
        Logger.d(tag = "Protobuf-Request") { "${response.request.method.value}: ${response.request.url}" }
        Logger.d(tag = "Protobuf-Response-Body") { result.toString() }
        return result
    }



    override suspend fun updateSearchSettings(request: UpdateSearchSettingsRequestProto): UpdateSearchSettingsResponseProto {
        // This targets the same path that getSearchSettings reads, but with PUT and a protobuf
        // body.
        val response = httpClient.preparePut(
            urlString = AppConfig.url("/users/search/settings")
        ) {
            contentType(ContentType.Application.ProtoBuf)
            Logger.d(tag = "Protobuf-Request-Body") { request.toString() }
            setBody(ProtoBuf.encodeToByteArray(request))
        }.execute()

        val result = ProtoBuf.decodeFromByteArray<UpdateSearchSettingsResponseProto>(response.body())
        Logger.d(tag = "Protobuf-Request") { "${response.request.method.value}: ${response.request.url}" }
        Logger.d(tag = "Protobuf-Response-Body") { result.toString() }
        return result
    }

}
