package app.onboarding2

import app.account.RegisterRepository
import app.account.UserRepositoryImpl2
import app.compose2.UseCaseErrorLogger
import app.startup.ErrorTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

class ObserveRegisterFlowUseCase(
    private val registerRepository: RegisterRepository,
    private val errorTracker: ErrorTracker
) {

    /**
     * Consecutive equal emissions are dropped, so collectors react only to actual changes.
     */
    fun execute(): Flow<*> =
        (registerRepository as UserRepositoryImpl2).onboardingFlow
            .catch { throwable ->
                val logger = UseCaseErrorLogger(
                    this,
                    errorTracker = errorTracker
                )
                // Logged, not rethrown: after an upstream error the flow completes normally.
                logger.log(throwable)
            }
            .distinctUntilChanged()
}
