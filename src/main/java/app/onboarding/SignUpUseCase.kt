package app.onboarding

import app.account.UserRepository
import app.account.UserRepositoryImpl2
import app.events.EventDispatcherBase
import app.partner.CurrentUserParameters
import app.partner.RegisterUseCase
import kotlinx.coroutines.CoroutineDispatcher

class SignUpUseCase constructor(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: UserRepository,
    private val getCurrentUserUseCase: RegisterUseCase,
) : EventDispatcherBase<SaveCurrentUserParameters, Unit>(dispatcher) {

    override suspend fun process(parameters: SaveCurrentUserParameters) = signUp(parameters)

    /**
     * Returns the sign-up result unchanged; the result of the forced reload run after a failure is
     * discarded.
     */
    suspend fun signUpAndRefreshUser(parameters: SaveCurrentUserParameters): Result<Unit> {
        val result = run(parameters)
        // The current user is only reloaded when the sign-up did not succeed
        if (result.isFailure) {
            getCurrentUserUseCase.run(CurrentUserParameters(force = true))
        }
        return result
    }

    /**
     * Requires registerRepository to be a UserRepositoryImpl2; any other implementation makes the
     * cast throw.
     */
    suspend fun signUp(parameters: SaveCurrentUserParameters) {
        (registerRepository as UserRepositoryImpl2).saveUserProfile(parameters.user)
    }
}
