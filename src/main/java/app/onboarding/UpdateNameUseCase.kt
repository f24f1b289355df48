/*
 * process forwards to updateName, which copies the repository's current user with the new name and
 * writes it back: storeCurrentUser when updateOnlyLocally is true, else saveUserProfile.
 */
package app.onboarding

import app.account.UserRepository
import app.account.UserRepositoryImpl
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class UpdateNameUseCase(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: UserRepository,
) : EventDispatcherBase<UpdateNameParameters, Unit>(dispatcher) {

    override suspend fun process(parameters: UpdateNameParameters) = updateName(parameters)

    suspend fun updateName(parameters: UpdateNameParameters) {
        val newName = parameters.name

        // Requires registerRepository to be a UserRepositoryImpl; any other implementation makes
        // this cast throw ClassCastException.
        val repositoryImpl = registerRepository as UserRepositoryImpl
        val currentUser = repositoryImpl.getCurrentUser()
        if (parameters.updateOnlyLocally) {
            repositoryImpl.storeCurrentUser(currentUser.copy(name = newName))
        } else {
            repositoryImpl.saveUserProfile(currentUser.copy(name = newName))
        }
    }
}
