package selvezo

import app.account.NomenclatureRepository
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Forwards the Boolean param unchanged to getDatingCompositions. The dispatcher is only handed to
 * EventDispatcherBase.
 */
class NomenclatureToggleA(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, DatingComposition>(
    dispatcher
) {
    override suspend fun process(param: Boolean): DatingComposition {
        return nomenclatureRepository.getDatingCompositions(param)
    }
}
