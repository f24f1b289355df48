/*
 * Fetches genders into state, or emits an error event if the use case fails.
 */
package app.profile

import kotlinx.coroutines.flow.update

private suspend fun SearchProfileViewModel.loadMatches() =
    getAllGendersUseCase(false)
        .onSuccess { genders ->
            state.update { it.copy(genders = genders) }
        }
        .onFailure { _events.emit(ShowErrorEvent3(it)) }
