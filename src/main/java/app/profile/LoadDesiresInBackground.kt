package app.profile

import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

// Load them in background
suspend fun loadDesiresInBackground(viewModel: MyLikesViewModel) {
    // Success sets both cachedDesires and allDesires; on failure both keep their old values and only
    // the error event is emitted.
    withContext(Dispatchers.IO) {
        viewModel.getAllDesiresUseCase.run(false)
            .fold({ desires ->
                viewModel.cachedDesires = desires
                viewModel.state.update { it.copy(allDesires = desires.toImmutableSet(), isLoading = false) }
            }, { error ->
                viewModel.events.emit(ShowErrorEvent(error))
            })
    }
}
