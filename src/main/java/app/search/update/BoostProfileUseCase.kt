/*
 * Runs on the given dispatcher through EventDispatcherBase and hands the requested boost count
 * straight to the search repository's postBoost.
 */
package app.search.update

import app.account.SearchRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

internal class BoostProfileUseCase(
    dispatcher: CoroutineDispatcher,
    private val searchRepository: SearchRepository
) : EventDispatcherBase<BoostProfileParams, Unit>(dispatcher) {

    /**
     * The number of boosts is passed on unchanged.
     */
    override suspend fun execute(parameters: BoostProfileParams) {
        searchRepository.postBoost(parameters.numberOfBoosts)
    }
}
