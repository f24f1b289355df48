package selvezo

import app.account.NomenclatureRepository
import app.dating.GenderInfo
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/** The name its callers (OnboardingViewModel, SearchProfileViewModel) use. */
typealias GetAllGendersUseCase = NomenclatureToggleB

/**
 * Passes param straight to getGenders.
 */
class NomenclatureToggleB(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, List<GenderInfo>>(
    dispatcher
) {
    override suspend fun process(param: Boolean): List<GenderInfo> {
        return nomenclatureRepository.getGenders(param)
    }
}
