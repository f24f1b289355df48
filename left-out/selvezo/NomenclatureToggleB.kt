package selvezo

import app.account.NomenclatureRepository
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Passes param straight to getGenders2. Its result type matches NomenclatureToggleD, G, H and I.
 */
class NomenclatureToggleB(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, TransformFilterDto>(
    dispatcher
) {
    override suspend fun process(param: Boolean): TransformFilterDto {
        return nomenclatureRepository.getGenders2(param)
    }
}
