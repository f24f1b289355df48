package selvezo

import app.account.NomenclatureRepository
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Forwards param unchanged to getLocations. Nothing is mapped or cached in this class.
 */
class NomenclatureToggleF(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, AutosuggestMetadata>(
    dispatcher
) {
    override suspend fun process(param: Boolean): AutosuggestMetadata {
        return nomenclatureRepository.getLocations(param)
    }
}
