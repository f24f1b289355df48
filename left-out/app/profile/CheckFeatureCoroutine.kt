/*
 * Boosts the profile through the use case once the boost count reaches two, and otherwise defers
 * the check. Either boost result clears boostProcessing and emits an event.
 */
package app.profile

import app.boost.BoostProfileParams
import kotlinx.coroutines.flow.update

private suspend fun MainViewModel.checkFeature() {
    // A count of 0 or 1 defers the check, and nothing is boosted.
    if (uiState.value.boostState.count < 2) {
        reloadPending = true
        mutableUiState.update { it.copy(featureCheckPending = true) }
        return
    }
    boostProfileUseCase(BoostProfileParams(2))
        .onSuccess {
            mutableUiState.update { state -> state.copy(boostProcessing = false) }
            eventFlow.emit(ShowBoostSuccess2)
        }
        .onFailure {
            mutableUiState.update { state -> state.copy(boostProcessing = false) }
            eventFlow.emit(ShowError6(it))
        }
}
