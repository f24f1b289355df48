// Stand-in for Ktor's ktor-client-auth module (the served versions don't fit: see Auth.kt beside it):
// bearer-token authentication. Tokens are loaded through loadTokens and cached (asked again while there are
// none) and sent as "Authorization: Bearer <access token>"; after a 401 they are renewed through refreshTokens.
package io.ktor.client.plugins.auth.providers

import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BearerTokens(val accessToken: String, val refreshToken: String?)

/** What refreshTokens gets: the tokens that were refused. */
class RefreshTokensParams(val oldTokens: BearerTokens?)

class BearerAuthConfig {
    internal var loadTokens: suspend () -> BearerTokens? = { null }
    internal var refreshTokens: suspend RefreshTokensParams.() -> BearerTokens? = { null }

    fun loadTokens(block: suspend () -> BearerTokens?) {
        loadTokens = block
    }

    fun refreshTokens(block: suspend RefreshTokensParams.() -> BearerTokens?) {
        refreshTokens = block
    }
}

class BearerAuthProvider(
    loadTokens: suspend () -> BearerTokens?,
    private val refresh: suspend RefreshTokensParams.() -> BearerTokens? = { null },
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

    override suspend fun addRequestHeaders(request: HttpRequestBuilder) {
        val token = tokens() ?: return
        request.headers.remove(HttpHeaders.Authorization)
        request.headers.append(HttpHeaders.Authorization, "Bearer ${token.accessToken}")
    }

    // Requests refused at the same time renew once: one that was sent with older tokens than the cached
    // ones is sent again with those.
    override suspend fun refreshToken(response: HttpResponse): Boolean = lock.withLock {
        val current = cached ?: load()
        if (current != null && response.request.headers[HttpHeaders.Authorization] != "Bearer ${current.accessToken}") {
            cached = current
            return@withLock true
        }
        cached = RefreshTokensParams(current).refresh()
        cached != null
    }
}

fun Auth.bearer(block: BearerAuthConfig.() -> Unit) {
    val config = BearerAuthConfig().apply(block)
    providers.add(BearerAuthProvider(config.loadTokens, config.refreshTokens))
}
