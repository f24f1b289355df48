/*
 * Boosts the profile with two boosts; with fewer than two remaining it only marks a pending reload
 * and opens the purchase dialog, otherwise it runs the boost use case and clears both loading
 * flags.
 */
package app.profile

import boost.BoostProfileParams
import kotlinx.coroutines.flow.update

suspend fun LikesViewModel.LoadMatchesLambda() {
        // Not enough boosts left: offer a purchase and reload afterwards
        if (uiState.value.boostState.remaining < 0x02) {
            pendingReload = true
            uiState.update {
                it.copy(showBoostPurchaseDialog = true)
            }
            return
        }
        val result = boostProfileUseCase.runInDispatcher(BoostProfileParams(2))

        if (result.isSuccess) {
            uiState.update { it.copy(isLoading = false, isBoostLoading = false) }
            eventFlow.emit(ShowBoostSuccess)
        }
        // A Result is either success or failure, so exactly one of the two events is emitted per
        // call.
        result.exceptionOrNull()?.let { error ->
            uiState.update { it.copy(isLoading = false, isBoostLoading = false) }
            eventFlow.emit(ShowErrorEffect(error))
        }
    }
