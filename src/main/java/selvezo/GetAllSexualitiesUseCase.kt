/*
 * Gives the sexuality list through EventDispatcherBase, which gets the dispatcher; the
 * repository's list comes back unchanged.
 */
package selvezo

import app.account.NomenclatureRepository
import app.dating.Sexuality
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Passes param unchanged to getSexualities.
 */
class GetAllSexualitiesUseCase(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, List<Sexuality>>(
    dispatcher
) {
    /**
     * Nothing is mapped or caught here: getSexualities' result or exception reaches the caller.
     */
    override suspend fun process(param: Boolean): List<Sexuality> {
        return nomenclatureRepository.getSexualities(param)
    }
}
