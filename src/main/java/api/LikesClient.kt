/*
 * Wraps an injected Ktor HttpClient to exchange protobuf-encoded like, dislike, match and
 * like-filter messages with the server. Each call builds its URL with AppConfig.url. The POST and
 * PUT calls encode the request message into the body with kotlinx ProtoBuf. Every call reads the
 * whole response as bytes and decodes it into the expected message type. Debug logs show the
 * outgoing message before sending and, only after a successful decode, the request line and the
 * decoded reply.
 */
package api

import config.AppConfig
import co.touchlab.kermit.Logger
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import kotlinx.serialization.serializer
import so.nymph.core.data.protobuf.common.PaginationRequestProto
import so.nymph.core.data.protobuf.likes.DislikesRequestProto
import so.nymph.core.data.protobuf.likes.DislikesResponseProto
import so.nymph.core.data.protobuf.likes.LikeFiltersProto
import so.nymph.core.data.protobuf.likes.LikeRequestProto
import so.nymph.core.data.protobuf.likes.LikeResponseProto
import so.nymph.core.data.protobuf.likes.LikesListProto
import so.nymph.core.data.protobuf.likes.MatchesListProto

/**
 * KClass.serializer() is marked as internal serialization API and ProtoBuf as experimental, so
 * both opt-ins are needed for the encode and decode calls below.
 */
@OptIn(ExperimentalSerializationApi::class, InternalSerializationApi::class)
class LikesClient(private val httpClient: HttpClient) : ProtoBufMarkerL {
    /** The client, for the calls the repositories make themselves (start-chat, unlike). */
    val client: HttpClient get() = httpClient


    /**
     * Sends the dislike message as the POST body and returns the decoded DislikesResponseProto; if
     * the reply bytes do not parse as that message, decodeFromByteArray throws and neither
     * response log line is written.
     */
    suspend fun postDislikes(
        proto: DislikesRequestProto,
    ): DislikesResponseProto = httpClient.post(urlString = AppConfig.url("/dislikes")) {
        // Without this header, Ktor would send a ByteArray body as application/octet-stream.
        contentType(ContentType.Application.ProtoBuf)
        // Logged inside the request builder, before encoding, so the message appears even if the
        // request itself later fails.
        Logger.d(
            tag = "Protobuf-Request-Body",
            messageString = proto.toString(),
        )
        setBody(ProtoBuf.encodeToByteArray(DislikesRequestProto::class.serializer(), proto))
    }.let { response: HttpResponse ->
        ProtoBuf.decodeFromByteArray(
            DislikesResponseProto::class.serializer(),
            response.body<ByteArray>(),
        ).also {
            // Runs inside also, after decoding has succeeded, so a failed decode leaves no record
            // of the URL here.
            Logger.d(
                tag = "Protobuf-Request",
                messageString = "${response.request.method.value}: ${response.request.url}",
            )
            Logger.d(
                tag = "Protobuf-Response-Body",
                messageString = it.toString(),
            )
        }
    }

    suspend fun getLikes(
        proto: PaginationRequestProto
    ): LikesListProto = httpClient.get(urlString = AppConfig.url("/v1/likes")) {
        // Ktor's parameter() skips null values and otherwise appends value.toString(), so a null
        // page_token produces a query without pageToken.
        parameter("pageToken", proto.page_token)
        parameter("pageSize", proto.page_size)
    }.let { response: HttpResponse ->
        ProtoBuf.decodeFromByteArray(
            LikesListProto::class.serializer(),
            response.body<ByteArray>(),
        ).also {
            // The URL comes from response.request, so it is the one Ktor actually sent, including
            // the pageToken and pageSize query.
            Logger.d(
                tag = "Protobuf-Request",
                messageString = "${response.request.method.value}: ${response.request.url}",
            )
            Logger.d(
                tag = "Protobuf-Response-Body",
                messageString = it.toString(),
            )
        }
    }

    /**
     * Same paging query as getLikes but on the /likes/matches path, which has no v1 prefix;
     * returns the decoded MatchesListProto.
     */
    suspend fun getMatches(
        proto: PaginationRequestProto
    ): MatchesListProto = httpClient.get(urlString = AppConfig.url("/likes/matches")) {
        parameter("pageToken", proto.page_token)
        parameter("pageSize", proto.page_size)
    }.let { response: HttpResponse ->
        ProtoBuf.decodeFromByteArray(
            MatchesListProto::class.serializer(),
            response.body<ByteArray>(),
        ).also {
            Logger.d(
                tag = "Protobuf-Request",
                messageString = "${response.request.method.value}: ${response.request.url}",
            )
            Logger.d(
                tag = "Protobuf-Response-Body",
                messageString = it.toString(),
            )
        }
    }

    /**
     * Plain GET with no query or body; the reply is the same LikeFiltersProto type that
     * postLikeFilters sends and returns.
     */
    suspend fun getLikeFilters(): LikeFiltersProto =
        httpClient.get(urlString = AppConfig.url("/v1/likes/filters")).let { response: HttpResponse ->
            ProtoBuf.decodeFromByteArray(
                LikeFiltersProto::class.serializer(),
                response.body<ByteArray>(),
            ).also {
                Logger.d(
                    tag = "Protobuf-Request",
                    messageString = "${response.request.method.value}: ${response.request.url}",
                )
                Logger.d(
                    tag = "Protobuf-Response-Body",
                    messageString = it.toString(),
                )
            }
        }

    /**
     * Posts a like and decodes a LikeResponseProto, following the same encode, log, send, decode
     * and log sequence as postDislikes.
     */
    suspend fun postLike(
        proto: LikeRequestProto,
    ): LikeResponseProto = httpClient.post(urlString = AppConfig.url("/likes")) {
        contentType(ContentType.Application.ProtoBuf)
        Logger.d(
            tag = "Protobuf-Request-Body",
            messageString = proto.toString(),
        )
        setBody(ProtoBuf.encodeToByteArray(LikeRequestProto::class.serializer(), proto))
    }.let { response: HttpResponse ->
        ProtoBuf.decodeFromByteArray(
            LikeResponseProto::class.serializer(),
            response.body<ByteArray>(),
        ).also {
            Logger.d(
                tag = "Protobuf-Request",
                messageString = "${response.request.method.value}: ${response.request.url}",
            )
            Logger.d(
                tag = "Protobuf-Response-Body",
                messageString = it.toString(),
            )
        }
    }

    /**
     * Sends with PUT, not POST, to the same /v1/likes/filters path that getLikeFilters reads, and
     * returns the decoded reply.
     */
    suspend fun postLikeFilters(
        proto: LikeFiltersProto,
    ): LikeFiltersProto = httpClient.put(urlString = AppConfig.url("/v1/likes/filters")) {
        contentType(ContentType.Application.ProtoBuf)
        Logger.d(
            tag = "Protobuf-Request-Body",
            messageString = proto.toString(),
        )
        // One serializer type serves both directions here, because the request and the reply are
        // both LikeFiltersProto.
        setBody(ProtoBuf.encodeToByteArray(LikeFiltersProto::class.serializer(), proto))
    }.let { response: HttpResponse ->
        ProtoBuf.decodeFromByteArray(
            LikeFiltersProto::class.serializer(),
            response.body<ByteArray>(),
        ).also {
            Logger.d(
                tag = "Protobuf-Request",
                messageString = "${response.request.method.value}: ${response.request.url}",
            )
            // This is the filter set as decoded from the reply, which can be compared with the
            // request body logged above.
            Logger.d(
                tag = "Protobuf-Response-Body",
                messageString = it.toString(),
            )
        }
    }
}
