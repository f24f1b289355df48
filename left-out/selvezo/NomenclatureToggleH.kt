package selvezo

import app.account.NomenclatureRepository
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Forwards param straight to getReportReasons. It returns a TransformFilterDto, the same type as
 * the other filter toggles.
 */
class NomenclatureToggleH(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, TransformFilterDto>(
    dispatcher
) {
    override suspend fun process(param: Boolean): TransformFilterDto {
        return nomenclatureRepository.getReportReasons(param)
    }
}
