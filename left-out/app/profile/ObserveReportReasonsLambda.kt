/*
 * Fetches report reasons through the view model's use case and, on success, stores them in the
 * view model's shared state along with the value of currentUserId; on failure it emits an
 * ErrorEvent on the view model's event flow.
 */
package app.profile

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update

internal class ObserveReportReasonsLambda(private val viewModel: UserProfileViewModel){

    suspend operator fun invoke() {
        val result = viewModel.getReportReasonsUseCase(false)
        result.onSuccess { reasons ->
            viewModel.mutableState.update { state ->
                state.copy(reportReasons = reasons.toMutableList()
                    .apply {
                        add(viewModel.currentUserId.value)
                    }
                    .toImmutableList())
            }
        }
        result.onFailure { error ->
            viewModel.eventFlow.emit(ErrorEvent(error))
        }
    }

}
