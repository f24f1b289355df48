/*
 * Runs a single profile boost and clears both boost button loading flags either way; success emits
 * ShowBoostSuccessEvent, failure emits ShowSexualityError carrying the exception.
 */
package app.profile

import boost.BoostProfileParams
import kotlinx.coroutines.flow.update

suspend fun PremiumViewModel.ResultCollectorLambda() {
        val result: Result<Unit> =
            boostProfileUseCase.runInDispatcher(BoostProfileParams(1))

        if (result.isSuccess) {
            mutableState.update { state: PremiumState ->
                state.copy(isBoostButtonLoading = false, isDoubleBoostButtonLoading = false)
            }
            eventFlow.emit(ShowBoostSuccessEvent)
        }
        // Success and failure are exclusive for a Result, so only one of the two events is
        // emitted.
        result.exceptionOrNull()?.let { error ->
            mutableState.update { state: PremiumState ->
                state.copy(isBoostButtonLoading = false, isDoubleBoostButtonLoading = false)
            }
            eventFlow.emit(ShowSexualityError(error))
        }
    }
