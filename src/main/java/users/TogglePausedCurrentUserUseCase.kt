package users

import api.UserApi
import app.account.UserRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher
import so.nymph.core.data.protobuf.user.PauseRequestProto

/** Pauses (true) or unpauses (false) the signed-in user's account, then reads the user again. */
class TogglePausedCurrentUserUseCase(
    dispatcher: CoroutineDispatcher,
    private val userApi: UserApi,
    private val userRepository: UserRepository,
) : EventDispatcherBase<Boolean, Unit>(dispatcher) {
    override suspend fun process(eventParams: Boolean) {
        userApi.pause(PauseRequestProto(is_paused = eventParams))
        userRepository.refreshCurrentUser()
    }
}
