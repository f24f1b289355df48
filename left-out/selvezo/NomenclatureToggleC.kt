package selvezo

import app.account.NomenclatureRepository
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Passes param unchanged to getSexualities. Its result type matches NomenclatureToggleE and F.
 */
class NomenclatureToggleC(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, AutosuggestMetadata>(
    dispatcher
) {
    override suspend fun process(param: Boolean): AutosuggestMetadata {
        return nomenclatureRepository.getSexualities(param)
    }
}
