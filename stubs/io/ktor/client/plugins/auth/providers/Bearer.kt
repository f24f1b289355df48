// Stand-in for Ktor's ktor-client-auth module (not served by the registries): bearer-token
// authentication. Tokens are loaded through loadTokens and cached (asked again while there are none), sent as
// "Authorization: Bearer <access token>", and replaced through refreshTokens after a 401.
package io.ktor.client.plugins.auth.providers

import io.ktor.client.HttpClient
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BearerTokens(val accessToken: String, val refreshToken: String?)

/** What refreshTokens gets: the client, the refused response and the tokens it was sent with. */
class RefreshTokensParams(val client: HttpClient, val response: HttpResponse, val oldTokens: BearerTokens?)

class BearerAuthConfig {
    internal var loadTokens: suspend () -> BearerTokens? = { null }
    internal var refreshTokens: suspend RefreshTokensParams.() -> BearerTokens? = { null }
    internal var sendWithoutRequest: (HttpRequestBuilder) -> Boolean = { true }

    var realm: String? = null

    fun loadTokens(block: suspend () -> BearerTokens?) {
        loadTokens = block
    }

    fun refreshTokens(block: suspend RefreshTokensParams.() -> BearerTokens?) {
        refreshTokens = block
    }

    fun sendWithoutRequest(block: (HttpRequestBuilder) -> Boolean) {
        sendWithoutRequest = block
    }
}

class BearerAuthProvider(
    private val refreshTokens: suspend RefreshTokensParams.() -> BearerTokens?,
    loadTokens: suspend () -> BearerTokens?,
    private val sendWithoutRequestCallback: (HttpRequestBuilder) -> Boolean = { true },
    val realm: String? = null,
) : AuthProvider {
    private val lock = Mutex()
    private var load: suspend () -> BearerTokens? = loadTokens
    private var cached: BearerTokens? = null

    // Loaded on first use and kept; while there are none, each request asks again.
    private suspend fun tokens(): BearerTokens? = lock.withLock {
        cached ?: load().also { cached = it }
    }

    /** Drops the cached tokens; the next request loads them again. */
    fun clearToken() {
        cached = null
    }

    /** Replaces how tokens are loaded and drops the cached ones. */
    fun setLoadTokens(block: suspend () -> BearerTokens?) {
        load = block
        clearToken()
    }

    override fun sendWithoutRequest(request: HttpRequestBuilder): Boolean = sendWithoutRequestCallback(request)

    override suspend fun addRequestHeaders(request: HttpRequestBuilder) {
        val token = tokens() ?: return
        request.headers.remove(HttpHeaders.Authorization)
        request.headers.append(HttpHeaders.Authorization, "Bearer ${token.accessToken}")
    }

    override suspend fun refreshToken(response: HttpResponse): Boolean {
        val old = tokens()
        val fresh = RefreshTokensParams(response.call.client, response, old).refreshTokens() ?: return false
        lock.withLock { cached = fresh }
        return true
    }
}

fun Auth.bearer(block: BearerAuthConfig.() -> Unit) {
    val config = BearerAuthConfig().apply(block)
    providers.add(BearerAuthProvider(config.refreshTokens, config.loadTokens, config.sendWithoutRequest, config.realm))
}
