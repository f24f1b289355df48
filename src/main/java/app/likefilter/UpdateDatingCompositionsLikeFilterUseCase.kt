/*
 * Saves the dating compositions chosen in a filter list through LikeFiltersEditor.
 */
package app.likefilter

import app.account.LikeFiltersEditor
import app.events.EventDispatcherBase
import app.dating.DatingCompositionItem
import kotlinx.coroutines.CoroutineDispatcher

class UpdateDatingCompositionsLikeFilterUseCase(

    dispatcher: CoroutineDispatcher,
    private val likeFiltersRepository: LikeFiltersEditor

):EventDispatcherBase<UpdateLikeFiltersDatingCompositionsParameters, Unit>(dispatcher){

    override suspend fun execute(parameters: UpdateLikeFiltersDatingCompositionsParameters) {

        // Only DatingCompositionItem entries pass, and each is unwrapped to its datingComposition.
        // Other FilterItem kinds are dropped, so a list with no matches still sends an empty list.
        likeFiltersRepository.updateDatingCompositions(parameters.datingCompositions.filterIsInstance<DatingCompositionItem>().map { it.datingComposition })

    }

}
