/*
 * Turns ktor RefreshTokensParams into new BearerTokens. It passes the old refresh token to
 * tokenService.refreshTokens, or an empty string when there are no old tokens, and wraps the
 * returned pair.
 */
package app.client

import app.dating.Tokens
import kotlinx.coroutines.runBlocking
import app.network.AuthRepository
import io.ktor.client.plugins.auth.providers.BearerTokens
import io.ktor.client.plugins.auth.providers.RefreshTokensParams

class TokenRefresher(
    private val tokenService: AuthRepository,
) {

    suspend fun refresh(input: RefreshTokensParams): BearerTokens {
        val currentTokens = input.oldTokens
        val tokens: Tokens = tokenService.refreshTokens(currentTokens?.refreshToken ?: "")
        return BearerTokens(
            tokens.authToken,
            tokens.refreshToken
        )
    }
}
