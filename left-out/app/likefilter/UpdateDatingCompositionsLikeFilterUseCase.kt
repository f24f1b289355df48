package app.likefilter

import app.account.LikeFiltersEditor
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Passes the dating composition items unchanged to LikeFiltersEditor.updateDatingCompositions,
 * with no validation here.
 */
class UpdateDatingCompositionsLikeFilterUseCase(

    dispatcher: CoroutineDispatcher,
    private val likeFiltersRepository: LikeFiltersEditor

):EventDispatcherBase<UpdateLikeFiltersDatingCompositionsParameters>(dispatcher){

    override suspend fun execute(parameters: UpdateLikeFiltersDatingCompositionsParameters) {

        likeFiltersRepository.updateDatingCompositions(filterItems = parameters.datingCompositions)

    }

}
