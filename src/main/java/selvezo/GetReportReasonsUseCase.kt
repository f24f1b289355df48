package selvezo

import app.account.NomenclatureRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The report reasons: forwards param (ask the backend again) straight to getReportReasons.
 */
class GetReportReasonsUseCase(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, List<String>>(
    dispatcher
) {
    override suspend fun process(param: Boolean): List<String> {
        return nomenclatureRepository.getReportReasons(param)
    }
}
