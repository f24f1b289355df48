package app.dating.likes

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Runs the use case on the IO dispatcher, then replaces relationshipStyleItems and clears
 * isLoading; on failure isLoading is cleared and ShowErrorState is emitted.
 */
internal suspend fun loadRelationshipStylesWithIo(viewModel: RelationshipStylesLikeFilterViewModel) {
    withContext(Dispatchers.IO) {
        viewModel.getRelationshipStylesUseCase.run(false)
            .onSuccess { data ->
                viewModel.state.update { state ->
                    state.copy(
                        relationshipStyleItems = data.toImmutableList(),
                        isLoading = false,
                    )
                }
            }
            .onFailure { throwable ->
                viewModel.state.update { state -> state.copy(isLoading = false) }
                viewModel.events.emit(ShowErrorState(throwable))
            }
    }
}
