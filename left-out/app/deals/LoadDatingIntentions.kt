/*
 * Runs the dating intentions use case on the IO dispatcher and writes the outcome into the view
 * model's state. Success stores the list immutably, and failure emits an error event; either way
 * the loading flag is cleared.
 */
package app.deals

import app.events.runInDispatcher
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun loadDatingIntentions(viewModel: DatingIntentionsViewModel) {
    withContext(Dispatchers.IO) {
        val result = runInDispatcher(viewModel.datingIntentionsUseCase, params = false)
        result.onSuccess { datingIntentions ->
            viewModel.state.update { state ->
                state.copy(
                    datingIntentionItems = datingIntentions.toImmutableList(),
                    isLoading = false,
                )
            }
        }
        result.onFailure { failure ->
            viewModel.state.update { it.copy(isLoading = false) }
            // The state update runs first, so isLoading is already false by the time the error
            // event is emitted.
            viewModel.events.emit(ShowDatingIntentionError(failure))
        }
    }
}
