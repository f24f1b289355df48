package app.partner

import app.account.UserRepository
import app.account.UserRepositoryImpl
import app.compose.util.toFlow
import app.logging.LogLevel2
import app.logging.Logger2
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

    fun observeUser(userId: String): Flow<User?> {
        // The repository must be a UserRepositoryImpl, or this cast throws ClassCastException.
        val userDataSource = (userRepository as UserRepositoryImpl).userDataSource
        val userFlow: Flow<User?> = try {
            // executeAsOneOrNull gives null when no row matches userId.
            val cachedUser = userDataSource.database().getUserById(userId).executeAsOneOrNull()
            val userUpdates = userDataSource.database().getUserById(userId).toFlow()
            // With no cached row, the flow clears the cache and emits a single null.
            cachedUser?.let { userDataSource.combineUser(it, userUpdates) }
                ?: flow {
                    userDataSource.clearCache()
                    emit(null)
                }
        } catch (exception: NullPointerException) {
            val logger = Logger2.instance
            val message = "Failed to get user flow for id: $userId"
            val severity = LogLevel2.Error
            if (logger.config.minSeverity <= severity) {
                logger.log(severity, "", message, exception)
            }
            flow {
                userDataSource.clearCache()
                emit(null)
            }
        }
        // catch placed last also covers errors from the combined updates. After an error the flow
        // completes.
        return userFlow
            .distinctUntilChanged()
            .catch { throwable -> errorTracker.trackError(throwable) }
    }
}
