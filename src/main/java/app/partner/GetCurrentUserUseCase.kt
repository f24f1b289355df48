package app.partner

import app.account.ErrorEffectBase
import app.account.UserRepositoryImpl
import app.dating.User
import app.events.EventDispatcherBase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class GetCurrentUserUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: ErrorEffectBase
) : EventDispatcherBase<CurrentUserParameters, User>(dispatcher) {

    override suspend fun process(parameters: CurrentUserParameters): User {
        // The injected ErrorEffectBase must be a UserRepositoryImpl; any other binding throws
        // ClassCastException here.
        val repository = registerRepository as UserRepositoryImpl
        return if (parameters.force) {
            repository.refreshCurrentUser()
        } else {
            // A NullPointerException from the cache read counts as "no cached user" and falls back
            // to a refresh.
            try {
                repository.getCurrentUser()
            } catch (exception: NullPointerException) {
                // No cached user available, load it instead
                repository.refreshCurrentUser()
            }
        }
    }
}
