/*
 * Replaces the current user's desires with the given list and saves the updated profile through
 * the repository.
 */
package app.onboarding

import app.account.RegisterRepository
import app.account.UserRepositoryImpl
import app.dating.Desire
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class SaveDesiresUseCase(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: RegisterRepository
) : EventDispatcherBase<UpdateDesireParameteres, Unit>(dispatcher) {

    override suspend fun execute(parameters: UpdateDesireParameteres) {

        val desires = parameters.desires

        // Elements that are not Desire are dropped silently, so a list with no Desire entries
        // saves an empty list, and copy keeps every other profile field.
        val user = (registerRepository as UserRepositoryImpl).getCurrentUser().copy(desires = desires.filterIsInstance<Desire>())

        registerRepository.saveUserProfile(user)
    }
}
