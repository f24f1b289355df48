/*
 * Sets the current user's role preferences from a single optional choice and saves the user. As
 * with the other update actions, run executes process on the given dispatcher and wraps failures
 * in a Result.
 */
package app.profile.update

import app.account.UserRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

public class UpdateRolePreferenceAction(
    dispatcher: CoroutineDispatcher,
    private val registerRepository: UserRepository,
) : EventDispatcherBase<UpdateRolePreferenceParameters, Unit>(dispatcher) {

    override suspend fun process(eventParams: UpdateRolePreferenceParameters) {
        updateRolePreference(eventParams)
    }

    public suspend fun updateRolePreference(parameters: UpdateRolePreferenceParameters) {
        val newRolePreference = parameters.rolePreference
        // A null preference stores an empty list, and a value stores a one-element list, so X
        // becomes listOf(X).
        registerRepository.saveUserProfile(
            user = registerRepository.getCurrentUser().copy(
                rolePreferences = newRolePreference?.let { listOf(it) } ?: emptyList(),
            )
        )
    }
}
