package selvezo

import app.account.NomenclatureRepository
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Passes param straight to getDesires. It returns AutosuggestMetadata, as getSexualities and
 * getLocations do.
 */
class NomenclatureToggleE(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, AutosuggestMetadata>(
    dispatcher
) {
    override suspend fun process(param: Boolean): AutosuggestMetadata {
        return nomenclatureRepository.getDesires(param)
    }
}
