/*
 * Runs the view model's user fetch once, clears its loading flag whether the fetch succeeds or
 * fails, emits an error event on failure, and returns the result.
 */
package app.profile

import kotlinx.coroutines.flow.update

class InitialLoadContinuation(private val viewModel: MatchingViewModel) {
    suspend operator fun invoke(): Result<Boolean> {
        val result = Unit.runCatchingKmp(viewModel.fetchUserUseCase::runInDispatcher)

        result.onSuccess {
            viewModel.mutableState.update {
                it.copy(isLoading = false)
            }
        }

        result.exceptionOrNull()?.let { error ->
            viewModel.events.emit(ShowError8(error))
            viewModel.mutableState.update {
                it.copy(isLoading = false)
            }
        }

        return result
    }
}
