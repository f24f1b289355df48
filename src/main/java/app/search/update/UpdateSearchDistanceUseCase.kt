/*
 * Saves a maximum search distance and its deal-breaker flag into the search settings data store.
 * It reaches the store by casting the repository to SearchSettingsRepositoryImpl, so any other
 * implementation throws ClassCastException.
 */
package app.search.update

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

internal class UpdateSearchDistanceUseCase(
    dispatcher: CoroutineDispatcher,
    private val searchRepository: SearchRepository
) : EventDispatcherBase<UpdateSearchDistanceParameters, Unit>(dispatcher) {
    override suspend fun execute(parameters: UpdateSearchDistanceParameters) {
        (searchRepository as SearchSettingsRepositoryImpl).searchSettingsDataStore.apply {
            maxDistance = parameters.distance
            distanceDealBreaker = parameters.isDealBreaker
        }
    }
}
