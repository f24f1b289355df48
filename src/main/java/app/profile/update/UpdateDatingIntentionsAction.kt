/*
 * Saves new dating intentions onto the current user. Callers use the inherited run, which executes
 * process on the given dispatcher and returns exceptions as a failed Result instead of throwing.
 */
package app.profile.update

import app.account.UserRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

public class UpdateDatingIntentionsAction(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: UserRepository,
) : EventDispatcherBase<UpdateDatingIntentionsParameters, Unit>(dispatcher) {

    override suspend fun process(eventParams: UpdateDatingIntentionsParameters) {
        updateDatingIntentions(eventParams)
    }

    public suspend fun updateDatingIntentions(parameters: UpdateDatingIntentionsParameters) {
        // The list replaces the stored one as a whole, so an empty list clears it.
        val newIntentions = parameters.datingIntentions
        registerRepository.saveUserProfile(
            user = registerRepository.getCurrentUser().copy(
                datingIntentions = newIntentions,
            )
        )
    }
}
