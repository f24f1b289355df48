package app.likefilter

import app.account.LikeFiltersEditor
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Passes the sexuality items unchanged to LikeFiltersEditor.updateSexualities, with no validation
 * here.
 */
class UpdateSexualityLikeFilterUseCase(

    dispatcher: CoroutineDispatcher,
    private val likeFiltersRepository: LikeFiltersEditor

): EventDispatcherBase<UpdateSexualityLikeFilterParameters>(dispatcher){

    override suspend fun execute(parameters: UpdateSexualityLikeFilterParameters) {

        likeFiltersRepository.updateSexualities(filterItems = parameters.sexualities)

    }

}
