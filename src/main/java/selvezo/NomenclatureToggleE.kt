package selvezo

import app.account.NomenclatureRepository
import app.dating.Desire
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/** The name its callers (OnboardingViewModel, the desire view models, MyLikesViewModel) use. */
typealias GetDesiresUseCase = NomenclatureToggleE

/**
 * Passes param straight to getDesires.
 */
class NomenclatureToggleE(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, List<Desire>>(
    dispatcher
) {
    override suspend fun process(param: Boolean): List<Desire> {
        return nomenclatureRepository.getDesires(param)
    }
}
