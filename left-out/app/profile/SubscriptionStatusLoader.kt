/*
 * Runs one boost request, with a parameter of 1, for a LikesViewModel and reports the outcome
 * through that view model's uiState and eventFlow.
 */
package app.profile

import app.search.update.BoostProfileParams
import kotlinx.coroutines.flow.update

internal class SubscriptionStatusLoader(private val owner: LikesViewModel) {
    /**
     * Returns only after the boost call finishes and the resulting effect has been emitted.
     */
    suspend operator fun invoke() {
        // Both outcomes clear loading and leave isError false. Only the emitted effect differs.
        val result = owner.boostProfileUseCase(BoostProfileParams(1))
        result.onSuccess {
            owner.uiState.update { it.copy(isLoading = false, isError = false) }
            owner.eventFlow.emit(ShowBoostSuccess)
        }
        result.onFailure { failure ->
            owner.uiState.update { it.copy(isLoading = false, isError = false) }
            // The failure is passed on in the effect.
            owner.eventFlow.emit(ShowErrorEffect(failure))
        }
    }
}
