/*
 * Saves new relationship styles onto the current user through the repository. The work runs inside
 * the inherited run, which switches to the constructor's dispatcher and reports failures as a
 * failed Result.
 */
package app.profile.update

import app.account.UserRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

public class UpdateRelationshipStylesAction(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: UserRepository,
) : EventDispatcherBase<UpdateRelationshipStylesParameters, Unit>(dispatcher) {

    override suspend fun process(eventParams: UpdateRelationshipStylesParameters) {
        updateRelationshipStyles(eventParams)
    }

    /**
     * The current user is read first, so the save writes back every other field as it was at that
     * read.
     */
    public suspend fun updateRelationshipStyles(parameters: UpdateRelationshipStylesParameters) {
        val newRelationshipStyles = parameters.relationshipStyles
        registerRepository.saveUserProfile(
            user = registerRepository.getCurrentUser().copy(
                relationshipStyles = newRelationshipStyles,
            ),
        )
    }
}
