/*
 * Loads the quick-like filter items and stores them immutably in the likes UI state, but only when
 * the use case succeeds; a failure leaves the state unchanged.
 */
package app.profile

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.update

private suspend fun LikesViewModel.partnerListLoad() {
    var result = getQuickLikeFilterItemsUseCase.runInDispatcher(Unit)
    if (result.isSuccess) {
        uiState.update { myLikesState ->
            myLikesState.copy(
                quickLikeItems = result.getOrThrow().toImmutableList(),
            )
        }
    }
}
