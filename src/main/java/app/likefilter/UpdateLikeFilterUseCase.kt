/*
 * Adds or removes one filter item according to whether it is selected.
 */
package app.likefilter

import app.account.LikeFiltersEditor
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class UpdateLikeFilterUseCase(

    dispatcher:CoroutineDispatcher,
    private val likeFiltersRepository: LikeFiltersEditor

):EventDispatcherBase<UpdateLikeFilterParameters, Unit>(dispatcher){

    override suspend fun execute(parameters: UpdateLikeFilterParameters) {

        // A selection of false becomes isRemoving = true, so deselecting an item asks the editor
        // to drop it.
        likeFiltersRepository.applyFilterChange(item = parameters.filterItem, isRemoving = !parameters.isSelected)

    }

}
