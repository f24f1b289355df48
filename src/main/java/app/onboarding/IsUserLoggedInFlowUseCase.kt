package app.onboarding

import app.account.RegisterRepository
import app.account.UserRepositoryImpl
import app.startup.ErrorTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

class IsUserLoggedInFlowUseCase(
    private val registerRepository: RegisterRepository,
    private val errorTracker: ErrorTracker
) {

    /**
     * Consecutive equal emissions are dropped, so collectors react only to actual changes.
     */
    fun observe(): Flow<Boolean> =
        (registerRepository as UserRepositoryImpl).onboardingFlow
            .catch { throwable ->
                // The work of the R8-merged UseCaseErrorLogger kind 14 (whose other kinds stay out):
                // reported, not rethrown: after an upstream error the flow completes normally.
                errorTracker.recordError(throwable, false)
            }
            .distinctUntilChanged()
}
