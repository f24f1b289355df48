package app.network

import co.touchlab.kermit.Logger
import io.ktor.client.plugins.ResponseException
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import kotlinx.coroutines.flow.MutableStateFlow

/** Holds the last failed API answer, which the response validator (ActionLambda kind 26) records. */
class ApiErrorHandler {
    val lastError = MutableStateFlow<ResponseException?>(null)
}

/** A response outside 2xx fails its call with the status and body, and is kept in [handler]. */
suspend fun validateApiResponse(handler: ApiErrorHandler, response: HttpResponse) {
    if (response.status.isSuccess()) return
    val error = ResponseException(response, response.bodyAsText())
    handler.lastError.value = error
    throw error
}

fun onRequestException(cause: Throwable, request: HttpRequest) {
    Logger.w(cause) { "API request failed: ${request.method.value} ${request.url}" }
}

fun onResponseException(cause: Throwable) {
    Logger.w(cause) { "API response failed" }
}
