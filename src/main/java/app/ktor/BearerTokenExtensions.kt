package app.ktor

import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerAuthProvider

/** Drops the bearer tokens the client's Auth plugin has cached, so the next request loads them again. */
fun Auth.clearBearerTokens() {
    providers.filterIsInstance<BearerAuthProvider>().forEach { it.clearToken() }
}
