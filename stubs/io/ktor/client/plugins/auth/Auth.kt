// Stand-in for Ktor's ktor-client-auth module (not served by the registries): the Auth client
// plugin with its provider list. Providers add their Authorization header to each request (when
// they send without a challenge) and, on a 401 answer, refresh their credentials once and the
// request is sent again.
package io.ktor.client.plugins.auth

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.util.AttributeKey

/** One way of authenticating requests (bearer tokens, ...). */
interface AuthProvider {
    /** Whether the header is added before any 401 challenge. */
    fun sendWithoutRequest(request: HttpRequestBuilder): Boolean

    /** Adds the credentials to [request]. */
    suspend fun addRequestHeaders(request: HttpRequestBuilder)

    /** Gets new credentials after [response] was refused; true when the request should be retried. */
    suspend fun refreshToken(response: HttpResponse): Boolean
}

class Auth internal constructor(val providers: MutableList<AuthProvider> = mutableListOf()) {

    companion object Plugin : HttpClientPlugin<Auth, Auth> {
        override val key: AttributeKey<Auth> = AttributeKey("DigestAuth")

        override fun prepare(block: Auth.() -> Unit): Auth = Auth().apply(block)

        override fun install(plugin: Auth, scope: HttpClient) {
            scope.plugin(HttpSend).intercept { request ->
                plugin.providers.filter { it.sendWithoutRequest(request) }.forEach { it.addRequestHeaders(request) }
                val call = execute(request)
                if (call.response.status != HttpStatusCode.Unauthorized) return@intercept call
                // Each provider may refresh once; the first that does retries the request.
                val provider = plugin.providers.firstOrNull { it.refreshToken(call.response) } ?: return@intercept call
                request.headers.remove(HttpHeaders.Authorization)
                provider.addRequestHeaders(request)
                execute(request)
            }
        }
    }
}
