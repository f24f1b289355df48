package app.partner

import app.account.ErrorEffectBase
import app.account.UserRepositoryImpl2
import app.compose.util.toFlow
import app.dating.User2
import app.logging.DefaultLogger
import app.logging.LogLevel2
import app.startup.ErrorTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach

class ObserveCurrentUserFlow constructor(
    private val registerRepository: ErrorEffectBase,
    private val errorTracker: ErrorTracker,
) {

    fun observeUser(): Flow<User2?> {
        val repository = registerRepository as UserRepositoryImpl2
        val userDataSource = repository.userDataSource
        // The query runs once up front. With no current user, the flow emits a single null and
        // never updates.
        val userFlow: Flow<User2?> = try {
            val currentUser = userDataSource.queries().selectCurrentUser().executeAsOneOrNull()
            val queryFlow = userDataSource.queries().selectCurrentUser().toFlow()
            currentUser?.let { userDataSource.observeCurrentUser(it, queryFlow) } ?: flow { emit(null) }
        } catch (e: NullPointerException) {
            val logger = DefaultLogger
            // The error is logged only when the configured minimum severity allows Error.
            if (logger.config.minSeverity <= LogLevel2.Error) {
                logger.log(LogLevel2.Error, "", "Failed to get current user flow ", e)
            }
            flow { emit(null) }
        }

        // The repository's user is assigned on every emission, including duplicates that
        // distinctUntilChanged drops later. catch reports errors from upstream and onEach, then
        // ends the flow.
        return userFlow.onEach { user -> registerRepository.user = user }
            .catch { error -> errorTracker.trackError(error) }
            .distinctUntilChanged()
    }
}
