/*
 * Saves the sexualities selected in a filter list through LikeFiltersEditor.
 */
package app.likefilter

import app.account.LikeFiltersEditor
import app.events.EventDispatcherBase
import app.dating.SexualityItem
import kotlinx.coroutines.CoroutineDispatcher

class UpdateSexualityLikeFilterUseCase(

    dispatcher: CoroutineDispatcher,
    private val likeFiltersRepository: LikeFiltersEditor

): EventDispatcherBase<UpdateSexualityLikeFilterParameters, Unit>(dispatcher){

    override suspend fun execute(parameters: UpdateSexualityLikeFilterParameters) {

        // Only SexualityItem entries pass, and each is unwrapped to its sexuality. Other
        // FilterItem kinds are dropped, and an empty result is still sent.
        likeFiltersRepository.updateSexualities(parameters.sexualities.filterIsInstance<SexualityItem>().map { it.sexuality })

    }

}
