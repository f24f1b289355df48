package app.partner

import app.account.UserRepository
import app.events4.EventDispatcherBase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class FetchUserUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository
) : EventDispatcherBase<Unit, Unit>(dispatcher) {

    override suspend fun process(parameters: Unit) {
        // Only setPaused is called on the repository, and the result is Unit.
        userRepository.setPaused()
    }
}
