package users

import app.dao.UserDao
import app.dating.User
import app.entity.CurrentUserKind
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/** The signed-in user as stored on the device (null while none is), and its changes. */
class GetCurrentUserFlowUseCase(private val userDao: UserDao) {
    operator fun invoke(): Flow<User?> =
        userDao.usersFlow(CurrentUserKind.CURRENT_USER).map { it.firstOrNull() }.distinctUntilChanged().flowOn(Dispatchers.IO)
}
