/*
 * Unwraps each selected item into its relationship style and hands the whole list to the editor in
 * a single call.
 */
package app.likefilter

import app.account.LikeFiltersEditor
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class UpdateRelationshipStylesUseCase(
    dispatcher: CoroutineDispatcher,
    private val likeFiltersRepository: LikeFiltersEditor
) : EventDispatcherBase<UpdateRelationshipStylesLikeFilterParameters, Unit>(dispatcher) {

    override suspend fun process(params: UpdateRelationshipStylesLikeFilterParameters) {
        updateRelationshipStyles(params)
    }

    private suspend fun updateRelationshipStyles(params: UpdateRelationshipStylesLikeFilterParameters) {
        // The mapping keeps the input order, and an empty selection passes an empty list.
        likeFiltersRepository.updateRelationshipStyles(params.relationshipStyles.map { it.relationshipStyle })
    }
}
