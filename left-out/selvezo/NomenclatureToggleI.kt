package selvezo

import app.account.NomenclatureRepository
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Passes param unchanged to getRolePreferences. Any exception from the repository propagates to
 * EventDispatcherBase.
 */
class NomenclatureToggleI(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, TransformFilterDto>(
    dispatcher
) {
    override suspend fun process(param: Boolean): TransformFilterDto {
        return nomenclatureRepository.getRolePreferences(param)
    }
}
