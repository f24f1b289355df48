package selvezo

import app.account.NomenclatureRepository
import app.dating.Desire
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/** The desires the backend offers; true asks the backend again, false takes the cached list when there is one. */
class GetDesiresUseCase(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, List<Desire>>(dispatcher) {
    override suspend fun execute(eventParams: Boolean): List<Desire> = nomenclatureRepository.getDesires(eventParams)
}
