/*
 * Reads the current onboarding-finished flag from the user repository's local data source and
 * returns it as a nullable Boolean.
 */
package app.onboarding

import app.account.RegisterRepository
import app.account.UserRepositoryImpl
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class GetOnboardingFinishedUseCase(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: RegisterRepository
) : EventDispatcherBase<Unit, Boolean?>(dispatcher) {

    /**
     * The cast requires UserRepositoryImpl, and the value is returned exactly as the data source
     * holds it.
     */
    override suspend fun execute(parameters: Unit): Boolean? =
        (registerRepository as UserRepositoryImpl).localDataSource.onboardingFlowFinished.value
}
