/*
 * Reloads the current user through the repository and does nothing else; process ignores its Unit
 * input and delegates to execute, which callers can also call directly.
 */
package app.partner

import app.account.UserRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class ConfirmPartnerUseCase constructor(
    dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository,
) : EventDispatcherBase<Unit, Unit>(dispatcher) {

    override suspend fun process(input: Unit) = execute()

    suspend fun execute() {
        userRepository.refreshCurrentUser()
    }
}
