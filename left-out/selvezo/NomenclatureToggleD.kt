package selvezo

import app.account.NomenclatureRepository
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Forwards param unchanged to getDatingIntentions. It returns a TransformFilterDto, like
 * getGenders2 does.
 */
class NomenclatureToggleD(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, TransformFilterDto>(
    dispatcher
) {
    override suspend fun process(param: Boolean): TransformFilterDto {
        return nomenclatureRepository.getDatingIntentions(param)
    }
}
