/*
 * Gives the gender list through EventDispatcherBase, which gets the dispatcher; the repository's
 * list comes back unchanged.
 */
package selvezo

import app.account.NomenclatureRepository
import app.dating.GenderInfo
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Passes param straight to getGenders.
 */
class GetAllGendersUseCase(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, List<GenderInfo>>(
    dispatcher
) {
    /**
     * No mapping or error handling here: whatever getGenders returns or throws reaches the caller.
     */
    override suspend fun process(param: Boolean): List<GenderInfo> {
        return nomenclatureRepository.getGenders(param)
    }
}
