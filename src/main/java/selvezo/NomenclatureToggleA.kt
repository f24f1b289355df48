package selvezo

import app.account.NomenclatureRepository
import app.dating.DatingComposition
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/** The name its callers (OnboardingViewModel, the dating-composition view models) use. */
typealias GetAllDatingCompositionsUseCase = NomenclatureToggleA

/**
 * Forwards the Boolean param unchanged to getDatingCompositions. The dispatcher is only handed to
 * EventDispatcherBase.
 */
class NomenclatureToggleA(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, List<DatingComposition>>(
    dispatcher
) {
    override suspend fun process(param: Boolean): List<DatingComposition> {
        return nomenclatureRepository.getDatingCompositions(param)
    }
}
