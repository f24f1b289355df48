/*
 * Screen state for desires: the shown ones, the selected ones, and loading.
 */
package app.dating.likes

import app.dating.Desire
import kotlinx.collections.immutable.ImmutableSet

internal data class LikeFiltersDesiresViewState(
    val allDesires: ImmutableSet<Desire>,
    val selectedDesires: ImmutableSet<Desire>,
    val isLoading: Boolean
)
