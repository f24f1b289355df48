/*
 * Hands the role preferences from the parameters to LikeFiltersEditor.updateRolePreferences, built
 * on EventDispatcherBase with the given dispatcher.
 */
package app.likefilter

import app.account.LikeFiltersEditor
import app.dating.RolePreference
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Passes the role preference items unchanged to LikeFiltersEditor.updateRolePreferences, with no
 * validation here.
 */
class UpdateRolePreferenceLikeFilterUseCase(

    dispatcher: CoroutineDispatcher,
    private val likeFiltersRepository: LikeFiltersEditor

): EventDispatcherBase<UpdateRolePreferencesLikeFilterParameters, Unit>(dispatcher){

    override suspend fun execute(parameters: UpdateRolePreferencesLikeFilterParameters) {

        // filterIsInstance keeps only elements that are RolePreference, so anything else in the
        // list is dropped silently before the editor sees it.
        likeFiltersRepository.updateRolePreferences(parameters.rolePreferences.filterIsInstance<RolePreference>())

    }

}
