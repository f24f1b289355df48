/*
 * Saves the desires selected in a filter list through LikeFiltersEditor.
 */
package app.likefilter

import app.account.LikeFiltersEditor
import app.events.EventDispatcherBase
import app.dating.DesireItem
import kotlinx.coroutines.CoroutineDispatcher

class UpdateDesiresLikeFilterUseCase(

    dispatcher: CoroutineDispatcher,
    private val likeFiltersRepository: LikeFiltersEditor

): EventDispatcherBase<UpdateDesiresLikeFilterParameters, Unit>(dispatcher) {

    override suspend fun execute(parameters: UpdateDesiresLikeFilterParameters) {
        // Keeps only DesireItem entries and unwraps each to its desire. Other items are skipped,
        // and an empty result is still sent.
        likeFiltersRepository.updateDesires(parameters.desires.filterIsInstance<DesireItem>().map { it.desire })
    }
}
