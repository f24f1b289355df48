package selvezo

import app.account.NomenclatureRepository
import app.dating.DatingComposition
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/** The dating compositions the backend offers; true asks the backend again, false takes the cached list when there is one. */
class GetAllDatingCompositionsUseCase(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, List<DatingComposition>>(dispatcher) {
    override suspend fun execute(eventParams: Boolean): List<DatingComposition> = nomenclatureRepository.getDatingCompositions(eventParams)
}
