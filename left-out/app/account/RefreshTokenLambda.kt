package app.account

import app.network.RefreshTokenCoroutine
import kotlinx.coroutines.runBlocking

// Fetches new tokens with the refresh token of the old ones, or with an empty one when there are none.
class RefreshTokenLambda(private val owner: OnboardingViewModel) {
    suspend operator fun invoke(request: zr.l_2): zr.k_2 {
        // Blocks the calling thread until the refresh finishes, even inside this suspend function.
        val tokens = runBlocking { app.network.RefreshTokenCoroutine(request.a?.b ?: "") }
        return zr.k_2(tokens.authToken, tokens.refreshToken)
    }
}
