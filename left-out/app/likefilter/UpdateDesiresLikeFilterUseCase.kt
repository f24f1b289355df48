package app.likefilter

import app.account.LikeFiltersEditor
import app.events4.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Passes the desire items unchanged to LikeFiltersEditor.updateDesires.
 */
class UpdateDesiresLikeFilterUseCase(

    dispatcher: CoroutineDispatcher,
    private val likeFiltersRepository: LikeFiltersEditor

): EventDispatcherBase<UpdateDesiresLikeFilterParameters>(dispatcher) {

    override suspend fun execute(parameters: UpdateDesiresLikeFilterParameters) {
        likeFiltersRepository.updateDesires(filterItems = parameters.desires)
    }
}
