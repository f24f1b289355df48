package app.usecase

import app.settings.SessionStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Whether the user has finished onboarding: SessionStore's "onboarding_flow_finished" flag and a
 * stored access token.
 */
class OnboardingFinished(private val sessionStore: SessionStore) {
    suspend operator fun invoke(parameters: Unit): Result<Boolean> = withContext(Dispatchers.IO) {
        runCatching { finished() }
    }

    private fun finished(): Boolean {
        return sessionStore.getStorage().getBoolean("onboarding_flow_finished", false) &&
            sessionStore.getTokens().authToken.isNotEmpty()
    }
}
