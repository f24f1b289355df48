package app.partner

import app.account.UserRepository
import app.dating.User

class CurrentUserProvider constructor(
    private val userRepository: UserRepository,
) {

    // The cached user, loaded and kept when not set yet: UserRepositoryImpl.getCurrentUser does
    // that here (the build's user holder is its UserMemoryDataSource, the source its UserDao).
    fun getCurrentUser(): User = userRepository.getCurrentUser()
}
