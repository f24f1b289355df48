package app.onboarding2

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.compose2.UseCaseErrorLogger
import app.startup.ErrorTracker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

class GetSearchStateUseCase(
    private val searchRepository: SearchRepository,
    private val errorTracker: ErrorTracker
) {
    fun observeSearchState() : Flow<Any?>{
        // An upstream error goes to the logger and ends the flow without reaching collectors;
        // equal consecutive values are dropped.
        return (searchRepository as SearchSettingsRepositoryImpl).settingsLazyFlow.value.catch { e ->
            UseCaseErrorLogger(errorTracker = errorTracker).handleError(e)
        }.distinctUntilChanged()

    }
}
