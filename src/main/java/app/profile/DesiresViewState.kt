package app.profile

import app.dating.Desire
import kotlinx.collections.immutable.ImmutableSet

/**
 * Immutable snapshot of the desires selection screen state.
 */
data class DesiresViewState(
    val allDesires: ImmutableSet<Desire>,
    val selectedDesires: ImmutableSet<Desire>,
    val maxDesires: Int,
    val isLoading: Boolean
)
