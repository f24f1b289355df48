/*
 * Returns whatever the editor's fetchLikeFilters yields, typed as Any?, so callers must cast it;
 * the Unit parameter is unused.
 */
package app.likefilter

import app.account.LikeFiltersEditor
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class LoadLikeFiltersUseCase(
    dispatcher: CoroutineDispatcher,
    private val likeFiltersRepository: LikeFiltersEditor
) : EventDispatcherBase<Unit, Any?>(dispatcher) {

    override suspend fun process(params: Unit): Any? = likeFiltersRepository.fetchLikeFilters()
}
