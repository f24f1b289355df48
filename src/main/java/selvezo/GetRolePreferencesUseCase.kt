/*
 * Gets the role preferences by passing the Boolean param unchanged to
 * NomenclatureRepository.getRolePreferences, with the dispatcher going to EventDispatcherBase and
 * no change to the list.
 */
package selvezo

import app.account.NomenclatureRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

class GetRolePreferencesUseCase(
    dispatcher: CoroutineDispatcher,
    private val nomenclatureRepository: NomenclatureRepository,
) : EventDispatcherBase<Boolean, List<app.dating.RolePreference>>(
    dispatcher
) {
    override suspend fun process(param: Boolean): List<app.dating.RolePreference> {
        return nomenclatureRepository.getRolePreferences(param)
    }
}
