/*
 * Marks onboarding as finished by writing a boolean setting, updating the in-memory finished flag
 * and then asking the repository to sync its local changes.
 */
package app.onboarding

import app.account.RegisterRepository
import app.account.UserRepositoryImpl
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class FinishOnboardingUseCase(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: RegisterRepository
) : EventDispatcherBase<Unit, Unit>(dispatcher) {

    override suspend fun execute(parameters: Unit) {
        // The cast throws ClassCastException if the injected repository is any RegisterRepository
        // other than UserRepositoryImpl.
        val repository = registerRepository as UserRepositoryImpl
        val localDataSource = repository.localDataSource
        // Persist the flag and publish it to observers before syncing
        localDataSource.settings.putBoolean("onboarding_flow_finished", true)
        localDataSource.onboardingFlowFinished.value = true
        // The sync runs only after both writes, so the finished flag is already set locally when
        // it starts.
        repository.syncLocalChanges()
    }
}
