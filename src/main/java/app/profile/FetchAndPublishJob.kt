/*
 * Loads all sexualities into the view model's state, or emits an error event when the load fails.
 */
package app.profile

import kotlinx.coroutines.flow.update

class FetchAndPublishJob(private val viewModel: SexualityViewModel) {
    suspend fun run() {
        viewModel.getAllSexualitiesUseCase.run(false)
            .onSuccess {
                // The loaded list and the cleared loading flag are written together in one atomic
                // update.
                viewModel.state.update { currentState ->
                    currentState.copy(
                        sexualityItems = it,
                        isLoading = false,
                    )
                }
            }
            .onFailure {
                // isLoading is not reset on this path; the error event is the only signal the UI
                // receives.
                viewModel.events.emit(ShowSexualityError(it))
            }
    }
}
