/*
 * Applying a search filter reloads users; resetPageToken follows filterEnabled, so only enabling
 * the filter asks the repository to reset its page token.
 */
package app.partner

import app.account.SearchRepository
import app.events.EventDispatcherBase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher

class SetSearchFilterUseCase @Inject constructor(
    dispatcher: CoroutineDispatcher,
    private val searchRepository: SearchRepository
) : EventDispatcherBase<SetSearchFilterParameters, Unit>(dispatcher) {

    override suspend fun process(parameters: SetSearchFilterParameters) {
        searchRepository.loadUsers(resetPageToken = parameters.filterEnabled)
    }
}
