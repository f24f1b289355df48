package app.partner

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.startup.ErrorTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

class SearchFlowProvider @Inject constructor(
    private val searchRepository: SearchRepository,
    private val errorTracker: ErrorTracker
) {

    fun observeSearchState(): Flow<String?> {
        // The repository must be a SearchSettingsRepositoryImpl; any other binding throws
        // ClassCastException.
        val searchSettingsEmitter =
            (searchRepository as SearchSettingsRepositoryImpl).searchSettingsEmitter
        // An upstream error is tracked and ends the flow without being rethrown. Repeated names
        // are dropped.
        return searchSettingsEmitter.customLocationName
            .catch { throwable -> errorTracker.trackError(throwable) }
            .distinctUntilChanged()
    }
}
