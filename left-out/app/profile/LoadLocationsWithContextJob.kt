/*
 * Fetches locations off the main thread through the view model's use case and copies them into its
 * state, or emits an error event on failure.
 */
package app.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class LoadLocationsWithContextJob(
  private val viewModel: CustomLocationViewModel,
) {
  suspend fun run() {
    withContext(Dispatchers.IO) {
      viewModel.getLocationsUseCase.invoke(false)
        .onSuccess { locations ->
          viewModel.state.update {
            it.copy(
              locationItems = locations,
              selectedLocation = viewModel.selectedLocation,
              currentLocationSelected = viewModel.selectedLocation == null,
              customLocationSelected = false,
            )
          }
        }
        .onFailure {
          viewModel.events.emit(ShowError3(it))
        }
    }
  }
}
