// Stand-in for Ktor's ktor-client-auth module (the served versions don't fit: see Auth.kt beside it):
// bearer-token authentication. Tokens are loaded through loadTokens and cached (asked again while there are
// none) and sent as "Authorization: Bearer <access token>".
package io.ktor.client.plugins.auth.providers

import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.AuthProvider
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.HttpHeaders
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class BearerTokens(val accessToken: String, val refreshToken: String?)

class BearerAuthConfig {
    internal var loadTokens: suspend () -> BearerTokens? = { null }

    fun loadTokens(block: suspend () -> BearerTokens?) {
        loadTokens = block
    }
}

class BearerAuthProvider(loadTokens: suspend () -> BearerTokens?) : AuthProvider {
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
}

fun Auth.bearer(block: BearerAuthConfig.() -> Unit) {
    providers.add(BearerAuthProvider(BearerAuthConfig().apply(block).loadTokens))
}
