package app.profile

import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

// Load them in background
suspend fun loadSexualitiesInBackground(viewModel: MyLikesViewModel) {
    // Success sets both likeFilters and allDesires; on failure both keep their old values and only
    // the error event is emitted.
    withContext(Dispatchers.IO) {
        viewModel.getAllDesiresUseCase.run(false)
            .fold({ sexualities ->
                viewModel.likeFilters = sexualities
                viewModel.state.update { it.copy(allDesires = sexualities.toImmutableSet(), isLoading = false) }
            }, { error ->
                viewModel.events.emit(ShowErrorEvent(error))
            })
    }
}
