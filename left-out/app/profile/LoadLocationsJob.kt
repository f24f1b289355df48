/*
 * Fetches all role preferences through the view model's use case and, on success, replaces
 * selectedRolePreference in the view model's UI state.
 */
package app.profile

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update

class LoadLocationsJob(
  private val viewModel: ProfileViewModel,
) {
  suspend fun run() {
    // Failures are ignored, so selectedRolePreference keeps its previous value.
    viewModel.getAllRolePreferencesUseCase.invoke(false)
      .onSuccess { preferences ->
        viewModel.uiState.update {
          // The result is converted to an immutable list before it is stored.
          it.copy(selectedRolePreference = preferences.toImmutableList())
        }
      }
  }
}
