/*
 * Runs the relationship styles use case on the IO dispatcher and copies the returned list into the
 * view model's state as an immutable list. Both branches set isLoading to false.
 */
package app.deals

import app.events.runInDispatcher
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun loadRelationshipStyles(viewModel: RelationshipStylesViewModel) {
    withContext(Dispatchers.IO) {
        val result = runInDispatcher(viewModel.relationshipStylesUseCase, params = false)
        result.onSuccess { relationshipStyles ->
            viewModel.state.update { state ->
                state.copy(
                    relationshipStyleItems = relationshipStyles.toImmutableList(),
                    isLoading = false,
                )
            }
        }
        // On failure the existing items are kept; only the loading flag changes before
        // ShowRelationshipStyleError is emitted.
        result.onFailure { failure ->
            viewModel.state.update { it.copy(isLoading = false) }
            viewModel.events.emit(ShowRelationshipStyleError(failure))
        }
    }
}
