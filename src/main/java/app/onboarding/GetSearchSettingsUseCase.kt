/*
 * Loads the current search settings: execute takes no real input and returns whatever the
 * repository's fetchSearchSettings gives back, unchanged.
 */
package app.onboarding

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.events.EventDispatcherBase
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The dispatcher is only handed on to EventDispatcherBase; this class keeps just the repository as
 * a field.
 */
class GetSearchSettingsUseCase(
    dispatcher: CoroutineDispatcher,
    private val searchRepository: SearchRepository
) : EventDispatcherBase<Unit, app.dating.SearchSettings>(dispatcher) {

    /**
     * The repository must be SearchSettingsRepositoryImpl, or the cast throws ClassCastException.
     */
    override suspend fun execute(parameters: Unit): app.dating.SearchSettings =
        (searchRepository as SearchSettingsRepositoryImpl).fetchSearchSettings()
}
