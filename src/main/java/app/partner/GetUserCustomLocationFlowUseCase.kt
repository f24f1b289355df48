package app.partner

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.startup.ErrorTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class GetUserCustomLocationFlowUseCase @Inject constructor(
    private val searchRepository: SearchRepository,
    private val errorTracker: ErrorTracker
) {

    fun observeCustomLocationName(): Flow<String?> {
        // The repository must be a SearchSettingsRepositoryImpl; any other binding throws
        // ClassCastException.
        val searchSettingsFlow =
            (searchRepository as SearchSettingsRepositoryImpl).searchSettingsFlow
        // An upstream error is tracked and ends the flow without being rethrown. Repeated names
        // are dropped.
        // The custom search location is the settings' location; its name is what the screen shows.
        return searchSettingsFlow.map { it.location?.name }
            .catch { throwable -> errorTracker.recordError(throwable, false) }
            .distinctUntilChanged()
    }
}
