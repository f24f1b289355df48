/*
 * Verifies a phone code through the user repository, then runs the onboarding sync and returns the
 * verification's code result even when the sync fails.
 */
package app.onboarding

import app.account.RegisterRepository
import app.account.UserRepositoryImpl
import app.events.EventDispatcherBase
import app.logging.DefaultLogger
import co.touchlab.kermit.Severity
import app.startup.ErrorTracker
import app.verification.VerifyCodeResult
import kotlinx.coroutines.CoroutineDispatcher

class VerifyPhoneNumberUseCase(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: RegisterRepository,
    private val syncOnboardingFlowUseCase: SyncOnboardingFlowUseCase,
    private val errorTracker: ErrorTracker
) : EventDispatcherBase<VerifyPhoneParameters, VerifyCodeResult>(dispatcher) {

    override suspend fun execute(event: VerifyPhoneParameters): VerifyCodeResult {

        // Exceptions from verification are not caught here, so they propagate and the sync never
        // runs. Any returned result, success or not, goes on to the sync.
        val result = (registerRepository as UserRepositoryImpl).verifyPhoneCode(
            phoneNumber = event.phoneNumber,
            verificationCode = event.code
        )
        try {
            // A sync failure is recorded with the error tracker and logged, then swallowed, so it
            // never changes the returned result.
            syncOnboardingFlowUseCase.run(Unit)
        } catch (e: Exception) {
            errorTracker.recordError(e, false)
            val logger = DefaultLogger.instance
            // The error is logged only when the logger's minimum severity is Error or lower.
            if (logger.config.minSeverity <= Severity.Error) {
                logger.log(Severity.Error, "", "Failed to sync the data on onboarding", e)
            }
        }
        return result.codeResult
    }
}
