package app.client

import app.dating.Tokens
import kotlinx.coroutines.runBlocking
import app.network2.AuthRepository
import zr.k_2
import zr.l_2

class TokenRefresher(
    private val tokenService: AuthRepository,
) {

    suspend fun refresh(input: l_2): k_2 {
        val currentTokens = input.a
        // When the input carries no tokens, the refresh call still runs, with an empty string.
        val tokens: Tokens = runBlocking { tokenService.refreshTokens(currentTokens?.b ?: "") }
        return k_2(
            tokens.authToken,
            tokens.refreshToken
        )
    }
}
