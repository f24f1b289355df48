package app.onboarding

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.dating.SearchSettings
import app.startup.ErrorTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

class GetSearchStateUseCase(
    private val searchRepository: SearchRepository,
    private val errorTracker: ErrorTracker
) {
    fun observeSearchState() : Flow<SearchSettings>{
        // An upstream error goes to the error tracker and ends the flow without reaching collectors;
        // equal consecutive values are dropped.
        return (searchRepository as SearchSettingsRepositoryImpl).searchSettingsFlow.catch { e ->
            errorTracker.recordError(e, false)
        }.distinctUntilChanged()

    }
}
