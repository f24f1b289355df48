/*
 * Loads dating intentions into the view model's state and clears isLoading whether the use case
 * succeeds or fails.
 */
package app.dating.likes

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update

internal suspend fun loadDatingIntentions(viewModel: DatingIntentionsLikeFilterViewModel) {
    // Unlike the relationship-style and sexuality loaders, this one does not switch to the IO
    // dispatcher.
    viewModel.getDatingIntentionsUseCase.run(false)
        .onSuccess { data ->
            viewModel.state.update { state ->
                state.copy(
                    datingIntentionItems = data.toImmutableList(),
                    isLoading = false,
                )
            }
        }
        .onFailure { throwable ->
            viewModel.state.update { state -> state.copy(isLoading = false) }
            // Because the state update runs first, isLoading is already false when the error event
            // goes out.
            viewModel.events.emit(ShowErrorEvent(throwable))
        }
}
