/*
 * Gets the dating compositions by passing the Boolean param unchanged to
 * NomenclatureRepository.getDatingCompositions, and hands the dispatcher to EventDispatcherBase.
 */
package selvezo

import app.account.NomenclatureRepository
import app.dating.DatingComposition
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class GetAllDatingCompositionsUseCase(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, List<DatingComposition>>(
    dispatcher
) {
    /**
     * There is no filtering or mapping here: the repository's list is returned as it stands.
     */
    override suspend fun process(param: Boolean): List<DatingComposition> {
        return nomenclatureRepository.getDatingCompositions(param)
    }
}
