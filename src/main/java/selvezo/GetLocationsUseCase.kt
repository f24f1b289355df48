/*
 * Gets the locations by passing the Boolean param unchanged to
 * NomenclatureRepository.getLocations, with the dispatcher going to EventDispatcherBase and the
 * list returned as it stands.
 */
package selvezo

import app.dating.Location
import app.account.NomenclatureRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class GetLocationsUseCase(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, List<Location>>(
    dispatcher
) {
    override suspend fun process(param: Boolean): List<Location> {
        return nomenclatureRepository.getLocations(param)
    }
}
