/*
 * Streams the like filters from the repository's state. Upstream errors are recorded and end the
 * stream, and consecutive equal values are dropped.
 */
package app.likefilter

import app.account.LikeFiltersEditor
import app.account.LikeFiltersRepository
import app.dating.LikeFilters
import app.startup.ErrorTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

class GetLikeFiltersFlowUseCase(
    private val likeFiltersRepository: LikeFiltersEditor,
    private val errorTracker: ErrorTracker
) {

    /**
     * The editor must really be a LikeFiltersRepository, or the cast throws when this is called.
     */
    fun observeLikeFilters(): Flow<LikeFilters> = (likeFiltersRepository as LikeFiltersRepository)
        .likeFiltersState
        .catch {
            errorTracker.recordError(it, false)
        }
        .distinctUntilChanged()
}
