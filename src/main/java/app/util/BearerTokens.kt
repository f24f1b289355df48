package app.util

import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.auth.providers.BearerTokens

/** Makes the client's bearer providers load their tokens from [block] from now on. */
fun Auth.setBearerTokens(block: suspend () -> BearerTokens?) {
    providers.filterIsInstance<BearerAuthProvider>().forEach { it.setLoadTokens(block) }
}
