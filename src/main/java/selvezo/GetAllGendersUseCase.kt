package selvezo

import app.account.NomenclatureRepository
import app.dating.GenderInfo
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/** The genders the backend offers; true asks the backend again, false takes the cached list when there is one. */
class GetAllGendersUseCase(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, List<GenderInfo>>(dispatcher) {
    override suspend fun execute(eventParams: Boolean): List<GenderInfo> = nomenclatureRepository.getGenders(eventParams)
}
