package app.partner

import app.account.UserRepository
import app.account.UserRepositoryImpl
import app.dating.User
import kotlinx.coroutines.flow.map
import app.startup.ErrorTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

class UserFlowProvider @Inject constructor(
    private val userRepository: UserRepository,
    private val errorTracker: ErrorTracker
) {

    /** The stored copy of [userId] (null while none is), and its changes. */
    fun observeUser(userId: String): Flow<User?> {
        // The repository must be a UserRepositoryImpl, or this cast throws ClassCastException.
        val userDao = (userRepository as UserRepositoryImpl).userDao
        // catch placed last also covers errors from the updates. After an error the flow
        // completes.
        return userDao.changes.map { userDao.getUserById(userId) }
            .distinctUntilChanged()
            .catch { throwable -> errorTracker.recordError(throwable, false) }
    }
}
