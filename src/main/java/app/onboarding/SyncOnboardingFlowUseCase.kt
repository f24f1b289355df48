package app.onboarding

import app.account.RegisterRepository
import app.account.UserRepositoryImpl
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Run once a code is verified: now that the session exists, what the device kept locally (the
 * push token and its permission) is sent to the backend.
 */
class SyncOnboardingFlowUseCase(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: RegisterRepository
) : EventDispatcherBase<Unit, Unit>(dispatcher) {
    override suspend fun execute(eventParams: Unit) {
        (registerRepository as UserRepositoryImpl).syncLocalChanges()
    }
}
