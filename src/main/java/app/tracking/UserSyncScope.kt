package app.tracking

import app.account.UserRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** Syncs the signed-in user with the backend in its own scope (ActionLambda kind 27 launches it). */
class UserSyncScope(private val userRepository: UserRepository) : CoroutineScope {
    override val coroutineContext = SupervisorJob() + Dispatchers.IO

    suspend fun syncUser() = userRepository.syncCurrentUser()
}
