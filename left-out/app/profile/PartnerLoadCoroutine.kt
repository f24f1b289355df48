/*
 * Spends two boosts on the profile. With fewer than two available, it marks a refresh as needed
 * and shows the paywall instead. Otherwise it runs the boost, clears both loading flags either
 * way, and emits a success or error event.
 */
package app.profile

import kotlinx.coroutines.flow.update

private suspend fun PremiumViewModel.partnerLoad() {
    if (state.value.boostState.count < 2) {
        needsRefresh = true
        mutableState.update {
            it.copy(
                showPaywall = true,
            )
        }
        return
    }
    var boostJob = boostProfileUseCase.runInDispatcher(BoostProfile(2))
    boostJob.onSuccess {
        mutableState.update {
            it.copy(
                isBoostLoading = false,
                isLoading = false,
            )
        }
        eventFlow.emit(ShowBoostSuccessEvent)
    }
    boostJob.onFailure { throwable ->
        mutableState.update {
            it.copy(
                isBoostLoading = false,
                isLoading = false,
            )
        }
        eventFlow.emit(ShowSexualityError(throwable))
    }
}
