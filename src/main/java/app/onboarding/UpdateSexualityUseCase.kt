/*
 * Sets a user's sexuality by copying the repository's current user with the new value and passing
 * that copy to the repository's local update.
 */
package app.onboarding

import app.account.ErrorEffectBase
import app.account.UserRepositoryImpl
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class UpdateSexualityUseCase(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: ErrorEffectBase
) : EventDispatcherBase<UpdateSexualityParameters, Unit>(dispatcher) {
    override suspend fun process(data: UpdateSexualityParameters) = updateSexuality(data)

    private suspend fun updateSexuality(data: UpdateSexualityParameters) {
        val sexuality = data.sexuality
        val repository = registerRepository as UserRepositoryImpl
        // copy keeps every other field of currentUser, so only sexuality differs in the object
        // passed on.
        repository.updateUserLocally(repository.currentUser.copy(sexuality = sexuality))
    }
}
