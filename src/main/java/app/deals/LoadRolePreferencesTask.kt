/*
 * Loads the role preferences through the view model's use case on the IO dispatcher. It then
 * either replaces rolePreferenceItems and clears isLoading, or clears isLoading and emits a
 * ShowRolePreferenceError effect.
 */
package app.deals

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun SearchRolePreferenceViewModel.loadRolePreferencesTask() {
    withContext(Dispatchers.IO) {
        val rolePreferencesResult = getAllRolePreferencesUseCase.run(false)
        // A Result holds either a value or an exception, so exactly one of the two checks below
        // acts.
        if (rolePreferencesResult.isSuccess) {
            val rolePreferences = rolePreferencesResult.getOrThrow()
            // copy leaves selectedRolePreferences and both deal-breaker flags as they were.
            state.update { state ->
                state.copy(
                    rolePreferenceItems = rolePreferences.toImmutableList(),
                    isLoading = false)
            }
        }
        // On failure loading ends and the error effect is emitted.
        rolePreferencesResult.exceptionOrNull()?.let { ex ->
            state.update { it.copy(isLoading = false) }
            effects.emit(ShowRolePreferenceError(ex))
        }
    }
}
