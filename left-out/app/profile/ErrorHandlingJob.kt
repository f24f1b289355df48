package app.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * A null error leaves the UI state unchanged.
 */
class ErrorHandlingJob(private val viewModel: MainViewModel) {
    suspend operator fun invoke(error: Exception?) {
        if (error == null) return
        viewModel.mutableUiState.update {
            it.copy(showForceLogoutLoading = true)
        }
        // Only continue on the main thread once the forced logout succeeded
        viewModel.forceLogoutUseCase(Unit).onSuccess {
            // On failure, showForceLogoutLoading is reset to false below.
            withContext(Dispatchers.Main) {
                SupportCountRefresher(viewModel)()
            }
        }.onFailure {
            viewModel.mutableUiState.update {
                it.copy(showForceLogoutLoading = false)
            }
        }
    }
}
