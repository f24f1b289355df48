package app.common

import app.ktor.clearBearerTokens
import io.ktor.client.plugins.auth.Auth

/** Forgets the session the client's Auth plugin holds (cached bearer tokens). */
fun Auth.removeAuthHandlers() = clearBearerTokens()
