package app.partner

import app.account.UserRepository
import app.account.UserRepositoryImpl
import app.dating.User2

class CurrentUserProvider constructor(
    private val userRepository: UserRepository,
) {

    fun getCurrentUser(): User2 {
        val repository = userRepository as UserRepositoryImpl
        val userHolder = repository.userHolder
        // Any RuntimeException from the getter triggers a load, not only an unset user. Later
        // calls then read the cached value.
        return try {
            userHolder.user
        } catch (e: RuntimeException) {
            // The cached user is not set yet, so load it and keep it
            val user = repository.userSource.getCurrentUser()
            userHolder.user = user
            user
        }
    }
}
