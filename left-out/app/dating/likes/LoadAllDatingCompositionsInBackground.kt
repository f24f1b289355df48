/*
 * Loads all desires on the IO dispatcher through the view model's use case. On success it caches
 * them on the view model and puts them into its state as an immutable set, with loading cleared.
 */
package app.dating.likes

import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Загрузка всех вариантов в фоне. */
class LoadAllDatingCompositionsInBackground(private val viewModel: DatingCompositionsViewModel) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            val result = viewModel.allDesiresUseCase.runInDispatcher(false)
            if (result.isSuccess) {
                val desires = result.getOrThrow()
                viewModel.cachedDesires = desires
                viewModel.state.update {
                    it.copy(
                        allDesires = desires.toImmutableSet(),
                        isLoading = false
                    )
                }
            }
            // On failure the state is left unchanged and only the error event is emitted.
            result.exceptionOrNull()?.let { viewModel.events.emit(ShowLikesError(it)) }
        }
    }
}
