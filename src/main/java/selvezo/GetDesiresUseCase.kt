/*
 * Gives the desire list through EventDispatcherBase, which gets the dispatcher; the repository's
 * list comes back unchanged.
 */
package selvezo

import app.account.NomenclatureRepository
import app.dating.Desire
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Passes param straight to getDesires.
 */
class GetDesiresUseCase(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, List<Desire>>(
    dispatcher
) {
    /**
     * Nothing is mapped or caught here: getDesires' result or exception reaches the caller.
     */
    override suspend fun process(param: Boolean): List<Desire> {
        return nomenclatureRepository.getDesires(param)
    }
}
