/*
 * Sets the current user's bio. It copies the stored current user with the new bio and then,
 * depending on updateOnlyLocally, either stores that copy on the device only or saves the profile
 * through the repository.
 */
package app.onboarding

import app.account.RegisterRepository
import app.account.UserRepositoryImpl
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class UpdateBioUseCase(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: RegisterRepository
) : EventDispatcherBase<UpdateBioParameters, Unit>(dispatcher) {

    override suspend fun process(event: UpdateBioParameters) {
        updateBio(event)
    }

    private suspend fun updateBio(event: UpdateBioParameters) {
        // Requires a UserRepositoryImpl; any other implementation makes the cast throw.
        val user = (registerRepository as UserRepositoryImpl).getCurrentUser()
            .copy(bio = event.bio)
        if (event.updateOnlyLocally) {
            (registerRepository as UserRepositoryImpl).storeCurrentUser(user)
        } else {
            registerRepository.saveUserProfile(user)
        }
    }
}
