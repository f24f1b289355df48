package app.profile

import app.partner.SearchFilterParams
import kotlinx.coroutines.flow.update

/**
 * A job that refreshes the matching users through the [MatchingViewModel]'s
 * refresh use case.
 *
 * On failure, if the state is loading, the error is stored, loading is turned off
 * and the state updater is notified; the error is then shown.
 *
 * @param viewModel The [MatchingViewModel] instance to access use cases and update UI state.
 */
class LoadProfileJob(private val viewModel: MatchingViewModel) {

    suspend operator fun invoke() {
        val result = viewModel.refreshMatchingUsersUseCase.run(
            SearchFilterParams(isPartnerTab = false)
        )
        // A successful result needs no handling here.
        val error = result.exceptionOrNull()
        if (error != null) {
            // Only a load still marked in progress is ended; otherwise state and updater stay
            // untouched, yet the error is shown either way.
            if (viewModel.uiState.value.isLoading) {
                viewModel.uiState.update { state ->
                    state.copy(error = error, isLoading = false)
                }
                viewModel.matchingStateUpdater?.update(false)
            }
            viewModel.showError(error)
        }
    }
}
