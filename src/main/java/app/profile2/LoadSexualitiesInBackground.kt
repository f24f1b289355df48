package app.profile2

import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.update

/**
 * Loads every desire for the selection screen: keeps the full list for the search filter and
 * shows it. A failed load leaves the list empty.
 */
internal suspend fun LoadSexualitiesInBackground(viewModel: MyLikesViewModel) {
    val desires = viewModel.getAllDesiresUseCase.run(false).getOrDefault(emptyList())
    viewModel.allDesires = desires
    viewModel.state.update { it.copy(allDesires = desires.toImmutableSet(), isLoading = false) }
}
