/*
 * Requests a single profile boost (a count of 1). On either outcome it first closes the purchase
 * dialog and stops the button spinner. Then it emits a success event or an error event carrying
 * the failure.
 */
package app.profile

import app.boost.BoostProfileParams
import kotlinx.coroutines.flow.update

private suspend fun MainViewModel.reportSubmitEffect() {
    boostProfileUseCase
        .singleBoostProfile(BoostProfileParams(1))
        .onSuccess {
            mutableState.update { state ->
                state
                    .copy(showBoostPurchaseDialog = false, isSingleBoostButtonLoading = false)
            }
            eventFlow.emit(ShowBoostSuccess2)
        }
        .onFailure {
            mutableState.update { state ->
                state
                    .copy(showBoostPurchaseDialog = false, isSingleBoostButtonLoading = false)
            }
            eventFlow.emit(ShowError6(it))
        }
}
