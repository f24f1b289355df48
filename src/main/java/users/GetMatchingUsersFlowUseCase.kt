package users

import app.dao.UserDao
import app.dating.User
import app.entity.CurrentUserKind
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn

/** The stored users of one list (the deck by default, newest first), and their changes. */
class GetMatchingUsersFlowUseCase(private val userDao: UserDao) {
    operator fun invoke(kind: CurrentUserKind = CurrentUserKind.MATCHING_USER): Flow<List<User>> =
        userDao.usersFlow(kind).distinctUntilChanged().flowOn(Dispatchers.IO)
}
