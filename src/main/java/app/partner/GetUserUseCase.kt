/*
 * Fetches one user by id through the user repository, passing the id and forceRefresh on
 * unchanged.
 */
package app.partner

import app.account.UserRepository
import app.dating.User
import app.events.EventDispatcherBase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import so.nymph.core.domain.exceptions.api.UserNotFoundException

class GetUserUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val userRepository: UserRepository
) : EventDispatcherBase<GetUserParameters, User?>(dispatcher) {

    /**
     * UserNotFoundException is only declared here for Java callers; process never throws it
     * itself, so it can come only from the repository.
     */
    @Throws(UserNotFoundException::class)
    override suspend fun process(parameters: GetUserParameters): User {
        return userRepository.getUser(parameters.userId, parameters.forceRefresh)
    }
}
