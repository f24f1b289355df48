package selvezo

import app.account.NomenclatureRepository
import app.dating.Sexuality
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/** The sexualities the backend offers; true asks the backend again, false takes the cached list when there is one. */
class GetAllSexualitiesUseCase(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, List<Sexuality>>(dispatcher) {
    override suspend fun execute(eventParams: Boolean): List<Sexuality> = nomenclatureRepository.getSexualities(eventParams)
}
