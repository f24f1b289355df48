package app.partner

import app.account.ErrorEffectBase
import app.account.UserRepositoryImpl
import app.dating.User
import app.entity.CurrentUserKind
import app.startup.ErrorTracker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class ObserveCurrentUserFlow constructor(
    private val registerRepository: ErrorEffectBase,
    private val errorTracker: ErrorTracker,
) {

    fun observeUser(): Flow<User?> {
        val repository = registerRepository as UserRepositoryImpl
        // The current user as the device stores it (the build's UserDao stands where the
        // SQLDelight selectCurrentUser query stood): null while there is none.
        val userFlow: Flow<User?> = repository.userDao.usersFlow(CurrentUserKind.CURRENT_USER).map { it.firstOrNull() }.flowOn(Dispatchers.IO)

        // The repository's user is assigned on every emission, including duplicates that
        // distinctUntilChanged drops later. catch reports errors from upstream and onEach, then
        // ends the flow.
        return userFlow.onEach { user -> repository.userMemoryDataSource.user = user }
            .catch { error -> errorTracker.recordError(error, false) }
            .distinctUntilChanged()
    }
}
