package selvezo

import app.dating.DatingIntention
import app.account.NomenclatureRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dating intentions the backend offers: forwards param (ask the backend again) unchanged to
 * getDatingIntentions.
 */
class GetDatingIntentionsUseCase(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, List<DatingIntention>>(
    dispatcher
) {
    override suspend fun process(param: Boolean): List<DatingIntention> {
        return nomenclatureRepository.getDatingIntentions(param)
    }
}
