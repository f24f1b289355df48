package app.search.update

import app.account.SearchRepository
import app.account.SearchSettingsRepositoryImpl
import app.boost.toBoostState
import app.startup.ErrorTracker
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import so.nymph.core.data.protobuf.subscription.BoostStateProto

internal class GetBoostStateFlowUseCase(
    private val searchRepository: SearchRepository,
    private val errorTracker: ErrorTracker
) {
    /**
     * The repository must be a SearchSettingsRepositoryImpl. After an upstream error is tracked,
     * the flow completes without emitting more. Equal consecutive settings are dropped.
     */
    @Suppress("UNCHECKED_CAST")
    fun observeBoostState() =
        // The stored boost state (BoostStore's flow) as the screens' BoostState: the work of the
        // R8-merged FlowAdapter kind 3 this was wrapped in.
        ((searchRepository as SearchSettingsRepositoryImpl).boostDataStore.stateFlow.value as StateFlow<BoostStateProto>)
            .map { it.toBoostState() }
            .catch { err ->
                errorTracker.recordError(err, false)
            }
            .distinctUntilChanged()
}
