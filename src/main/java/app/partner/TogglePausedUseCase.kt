package app.partner

import app.account.UserRepository
import app.events.EventDispatcherBase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class TogglePausedUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository
) : EventDispatcherBase<Unit, Boolean>(dispatcher) {

    /** Toggles the pause; the result is whether the account is paused now. */
    override suspend fun process(parameters: Unit): Boolean {
        return userRepository.setPaused()
    }
}
