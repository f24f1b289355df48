// Stand-in for Ktor's ktor-client-auth module: the code uses the plugin as an `Auth` instance with its
// `providers`, as in Ktor 2; the served versions (up to 3.5.2) have `Auth` as a `ClientPlugin` value without
// them. The Auth client plugin with its provider list: each provider adds its Authorization header to each request;
// a request refused with 401 is sent once more after a provider has renewed its credentials.
package io.ktor.client.plugins.auth

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpStatusCode
import io.ktor.util.AttributeKey

/** One way of authenticating requests (bearer tokens, ...). */
interface AuthProvider {
    /** Adds the credentials to [request]. */
    suspend fun addRequestHeaders(request: HttpRequestBuilder)

    /** Renews the credentials that [response] refused; true when the request may be sent again. */
    suspend fun refreshToken(response: HttpResponse): Boolean = false
}

class Auth internal constructor(val providers: MutableList<AuthProvider> = mutableListOf()) {

    companion object Plugin : HttpClientPlugin<Auth, Auth> {
        override val key: AttributeKey<Auth> = AttributeKey("DigestAuth")

        override fun prepare(block: Auth.() -> Unit): Auth = Auth().apply(block)

        override fun install(plugin: Auth, scope: HttpClient) {
            scope.plugin(HttpSend).intercept { request ->
                plugin.providers.forEach { it.addRequestHeaders(request) }
                val call = execute(request)
                if (call.response.status != HttpStatusCode.Unauthorized) return@intercept call
                val provider = plugin.providers.firstOrNull { it.refreshToken(call.response) } ?: return@intercept call
                provider.addRequestHeaders(request)
                execute(request)
            }
        }
    }
}
