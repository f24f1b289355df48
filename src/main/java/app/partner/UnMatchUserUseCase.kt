/*
 * Un-matches a user by removing the like for that user id through the user repository; the
 * constructor has no @Inject, so it is not built by constructor injection.
 */
package app.partner

import app.account.UserRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class UnMatchUserUseCase(
    dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository
) : EventDispatcherBase<UnMatchUserParameters, Unit>(dispatcher) {

    override suspend fun process(parameters: UnMatchUserParameters) {
        unMatchUser(parameters = parameters)
    }

    private suspend fun unMatchUser(parameters: UnMatchUserParameters) {
        userRepository.removeLike(userId = parameters.userId)
    }
}
