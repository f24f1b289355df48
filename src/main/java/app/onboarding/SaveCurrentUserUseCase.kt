package app.onboarding

import app.account.UserRepository
import app.account.UserRepositoryImpl
import app.events.EventDispatcherBase
import app.partner.CurrentUserParameters
import app.partner.GetCurrentUserUseCase
import kotlinx.coroutines.CoroutineDispatcher

class SaveCurrentUserUseCase constructor(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: UserRepository,
    private val getCurrentUserUseCase: GetCurrentUserUseCase,
) : EventDispatcherBase<SaveCurrentUserParameters, Unit>(dispatcher) {

    override suspend fun process(parameters: SaveCurrentUserParameters) = saveCurrentUser(parameters)

    /**
     * Returns the save result unchanged; the result of the forced reload run after a success is
     * discarded.
     */
    suspend fun saveCurrentUserAndRefresh(parameters: SaveCurrentUserParameters): Result<Unit> {
        val result = run(parameters)
        // The current user is only reloaded when the save succeeded
        if (result.isSuccess) {
            getCurrentUserUseCase.run(CurrentUserParameters(force = true))
        }
        return result
    }

    /**
     * Requires registerRepository to be a UserRepositoryImpl; any other implementation makes the
     * cast throw.
     */
    suspend fun saveCurrentUser(parameters: SaveCurrentUserParameters) {
        (registerRepository as UserRepositoryImpl).saveUserProfile(parameters.user)
    }
}
