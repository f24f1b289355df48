package app.network

import co.touchlab.kermit.Logger
import io.ktor.client.call.body
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.protobuf.ProtoBuf
import so.nymph.core.data.protobuf.common.ErrorMessageProto
import so.nymph.core.domain.exceptions.api.chat.AlreadyUnmatchedException
import so.nymph.core.domain.exceptions.api.likes.MegaLikeLimitExceededException
import so.nymph.core.domain.exceptions.api.likes.SwipeLimitExceededException

/** Holds the last failed API answer, which the response validator (ActionLambda kind 26) records. */
class ApiErrorHandler {
    val lastError = MutableStateFlow<ResponseException?>(null)
}

/** The app's failures that the backend names by their message: the likes' 429s and the chat's 409. */
private val namedFailures = listOf(::SwipeLimitExceededException, ::MegaLikeLimitExceededException, ::AlreadyUnmatchedException)

/**
 * A response outside 2xx fails its call, and is kept in [handler]. Where its message (an
 * ErrorMessageProto, or a plain-text body) is one of [namedFailures], the call fails with that one;
 * otherwise with the status and body.
 */
@OptIn(ExperimentalSerializationApi::class)
suspend fun validateApiResponse(handler: ApiErrorHandler, response: HttpResponse) {
    if (response.status.isSuccess()) return
    val error = ResponseException(response, response.bodyAsText())
    handler.lastError.value = error
    val message = if (response.contentType()?.match(ContentType.Application.ProtoBuf) == true) {
        ProtoBuf.decodeFromByteArray(ErrorMessageProto.serializer(), response.body<ByteArray>()).error_message
    } else {
        response.bodyAsText()
    }
    throw namedFailures.map { it() }.firstOrNull { it.message == message } ?: error
}

fun onRequestException(cause: Throwable, request: HttpRequest) {
    Logger.w(cause) { "API request failed: ${request.method.value} ${request.url}" }
}

fun onResponseException(cause: Throwable) {
    Logger.w(cause) { "API response failed" }
}
