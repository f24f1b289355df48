package app.search.update

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.coroutines2.FlowAdapter
import app.startup.ErrorTracker
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged

internal class SearchStateObserver(
    private val searchRepository: SearchRepository,
    private val errorTracker: ErrorTracker
) {
    /**
     * The repository must be a SearchSettingsRepositoryImpl. After an upstream error is tracked,
     * the flow completes without emitting more. Equal consecutive settings are dropped.
     */
    fun observeSearchState() =
        FlowAdapter((searchRepository as SearchSettingsRepositoryImpl).boostDataStore.settingsFlow, 3)
            .catch { err ->
                errorTracker.track(err)
            }
            .distinctUntilChanged()
}
