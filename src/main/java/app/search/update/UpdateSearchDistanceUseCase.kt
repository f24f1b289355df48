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
        // The distance is stored without conversion or clamping here. The repository must be a
        // SearchSettingsRepositoryImpl.
        val maxDistanceMeters = parameters.distance
        (searchRepository as SearchSettingsRepositoryImpl).searchSettingsDataStore.apply {
            maxDistance = maxDistanceMeters
            distanceDealBreaker = parameters.isDealBreaker
        }
    }
}
