package app.dating.likes

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Stores the sexualities use case result in sexualityItems and clears isLoading; on failure
 * isLoading is cleared too and ShowErrorEffect is emitted instead.
 */
internal suspend fun loadSexualitiesWithIo(viewModel: SexualitiesLikeFilterViewModel) {
    withContext(Dispatchers.IO) {
        viewModel.getAllSexualitiesUseCase.run(false)
            .onSuccess { data ->
                viewModel.state.update { state ->
                    state.copy(
                        sexualityItems = data.toImmutableList(),
                        isLoading = false,
                    )
                }
            }.onFailure { throwable ->
                viewModel.state.update { state -> state.copy(isLoading = false) }
                viewModel.events.emit(ShowErrorEffect(throwable))
            }
    }
}
