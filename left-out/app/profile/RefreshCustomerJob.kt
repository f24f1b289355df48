/*
 * Refreshes matching users through the view model's use case and writes the outcome into its
 * mutable state. Success marks the user as loaded. Every failure clears loading, and only a
 * MissingLocationException skips recording the error.
 */
package app.profile

import app.partner.SetSearchFilterParams
import kotlinx.coroutines.flow.update
import so.nymph.core.domain.exceptions.api.user.MissingLocationException

class RefreshCustomerJob(
  private val viewModel: MatchingViewModel,
) {
  suspend fun run() {
    viewModel.refreshMatchingUsersUseCase.invoke(
      SetSearchFilterParams(true),
    ).onSuccess { nextPage ->
      viewModel.userHasBeenLoaded = true

      // isLoading is taken from isLoadingData() here, while both failure branches set it to false
      // directly.
      viewModel.mutableState.update { state ->
        state.copy(
          isLoading = viewModel.isLoadingData(),
        )
      }
    }.onFailure { throwable ->
      when (throwable) {
        is MissingLocationException -> viewModel.mutableState.update { state ->
          state.copy(
            isLoading = false,
            isCountLikesAvailableVisible = true,
          )
        }
        else -> viewModel.mutableState.update { state ->
          state.copy(
            error = throwable,
            isLoading = false,
          )
        }
      }
      // Runs on every failure after the state update; the safe call skips a null undoController.
      viewModel.undoController?.cancel(false)
    }
  }
}
