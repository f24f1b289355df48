package account

import app.settings4.SessionStore
import kotlinx.coroutines.flow.StateFlow

/** True while a signed-in user has finished onboarding. */
class IsUserLoggedInFlowUseCase(private val sessionStore: SessionStore) {
    operator fun invoke(): StateFlow<Boolean> = sessionStore.onboardingFinishedFlow
}
