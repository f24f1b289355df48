/*
 * Loads sexuality options into the view model's state and clears its loading flag; on failure it
 * emits ShowSexualityError.
 */
package app.deals

import app.events.runInDispatcher
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update

suspend fun loadSexualitiesWork(viewModel: SexualityViewModel) {
    // There is no dispatcher switch here, unlike the sibling loaders, so the use case runs in the
    // caller's context.
    val result = runInDispatcher(viewModel.sexualityUseCase, params = false)
    result.onSuccess { sexuality ->
        viewModel.state.update { state ->
            state.copy(
                sexualityItems = sexuality.toImmutableList(),
                isLoading = false,
            )
        }
    }
    result.onFailure { failure ->
        viewModel.state.update { it.copy(isLoading = false) }
        viewModel.events.emit(ShowSexualityError(failure))
    }
}
