/*
 * Writes the requested maximum distance straight into the local filter settings through a property
 * setter, bypassing the like-filters editor.
 */
package app.likefilter

import app.filter.settings.FilterSettings
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class UpdateMaxDistanceLikeFilterLocallyUseCase(
    dispatcher: CoroutineDispatcher,
    private val likeFiltersDataStore: FilterSettings
) : EventDispatcherBase<UpdateMaxDistanceLikeFilterParameters, Unit>(dispatcher) {

    override suspend fun process(params: UpdateMaxDistanceLikeFilterParameters) {
        updateMaxDistance(params)
    }

    private suspend fun updateMaxDistance(params: UpdateMaxDistanceLikeFilterParameters) {
        // The value is passed through unchanged; no clamping or validation happens here.
        likeFiltersDataStore.maxDistance = params.maxDistance
    }
}
