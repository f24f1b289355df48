/*
 * Stores an age range and its deal-breaker flag in the search settings data store. It reaches the
 * store by casting the repository to SearchSettingsRepositoryImpl.
 */
package app.search.update

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

internal class UpdateAgeRangeUseCase(
    dispatcher: CoroutineDispatcher,
    private val searchRepository: SearchRepository
) : EventDispatcherBase<UpdateAgeRangeLocallyParameters, Unit>(dispatcher) {
    override suspend fun execute(parameters: UpdateAgeRangeLocallyParameters) {
        val ageRange = parameters.range
        (searchRepository as SearchSettingsRepositoryImpl).searchSettingsDataStore.apply {
            // The inclusive ends are stored: 18..30 gives 18 and 30, and an empty 30..18 is kept
            // as min 30, max 18.
            minAge = ageRange.first
            maxAge = ageRange.last
            ageRangeDealBreaker = parameters.isDealBreaker
        }
    }
}
