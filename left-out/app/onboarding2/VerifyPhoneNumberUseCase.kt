package app.onboarding2

import app.account.RegisterRepository
import app.account.UserRepositoryImpl2
import app.events4.EventDispatcherBase
import app.logging.DefaultLogConfig
import app.logging.DefaultLogger
import app.logging.LogLevel2
import app.startup.ErrorTracker
import app.tracking2.ErrorTrackerImpl
import kotlinx.coroutines.CoroutineDispatcher

class VerifyPhoneNumberUseCase(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: RegisterRepository,
    private val syncOnboardingFlowUseCase: SyncOnboardingFlowUseCase,
    private val errorTracker: ErrorTracker
) : EventDispatcherBase<VerifyPhoneParameters, Boolean?>(dispatcher) {

    override suspend fun execute(event: VerifyPhoneParameters): Boolean? {

        // Outside the try: a verification exception propagates to the caller and sync is skipped.
        val result = (registerRepository as UserRepositoryImpl2).verifyPhoneCode(
            phoneNumber = event.phoneNumber,
            code = event.code
        )
        // Sync runs even when the code is not verified; a sync failure is recorded and logged but
        // never alters the returned result.
        try {
            syncOnboardingFlowUseCase.run(Unit)
        } catch (e: Exception) {
            (errorTracker as ErrorTrackerImpl).recordError(e, false)
            val logger = DefaultLogger.instance
            if ((logger.config as DefaultLogConfig).minSeverity <= LogLevel2.Error) {
                logger.log(LogLevel2.Error, "", "Failed to sync the data on onboarding", e)
            }
        }
        return result.isVerified
    }
}
