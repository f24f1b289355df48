package app.likes

import app.account.LikeRepository
import app.account.LikesRepositoryImpl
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
        .unfilteredCountFlow
        // The work of the R8-merged UseCaseErrorLogger kind 10 (whose other kinds stay out):
        // the error goes to the error tracker.
        .catch { error -> errorTracker.recordError(error, false) }
        .distinctUntilChanged()
}
