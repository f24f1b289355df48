package app.likes

import app.account.LikeRepository
import app.account.LikesRepositoryImpl
import app.compose2.UseCaseErrorLogger
import app.startup.ErrorTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

class LikesStateFlow(
    val likesRepository: LikeRepository,
    val errorTracker: ErrorTracker
) {
    /**
     * Requires a LikesRepositoryImpl; upstream errors go to the logger, then repeated values are
     * dropped.
     */
    fun likesState(): Flow<*> = (likesRepository as LikesRepositoryImpl)
        .scope
        .catch(UseCaseErrorLogger(this, null, 10))
        .distinctUntilChanged()
}
