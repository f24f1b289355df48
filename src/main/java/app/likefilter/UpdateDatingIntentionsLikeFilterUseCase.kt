/*
 * Saves the dating intentions chosen in a filter list through LikeFiltersEditor.
 */
package app.likefilter

import app.account.LikeFiltersEditor
import app.events.EventDispatcherBase
import app.dating.DatingIntentionItem
import kotlinx.coroutines.CoroutineDispatcher

class UpdateDatingIntentionsLikeFilterUseCase(

    dispatcher: CoroutineDispatcher,
    private val likeFiltersRepository: LikeFiltersEditor

): EventDispatcherBase<UpdateDatingIntentionsLikeFilterUseCaseParameters, Unit>(dispatcher){

    override suspend fun execute(parameters: UpdateDatingIntentionsLikeFilterUseCaseParameters) {

        // Only DatingIntentionItem entries pass, and each is unwrapped to its datingIntention.
        // Other FilterItem kinds are dropped, so a list with no matches still sends an empty list.
        likeFiltersRepository.updateDatingIntentions(parameters.datingIntentions.filterIsInstance<DatingIntentionItem>().map { it.datingIntention })

    }

}
