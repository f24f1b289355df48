package users

import app.account.SearchRepository
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/** Starts the deck again: the first page of users from search replaces the stored deck. */
class RefreshMatchingUsersUseCase(
    dispatcher: CoroutineDispatcher,
    private val searchRepository: SearchRepository,
) : EventDispatcherBase<Unit, Unit>(dispatcher) {
    override suspend fun process(eventParams: Unit) {
        searchRepository.loadUsers(resetPageToken = true)
    }
}
