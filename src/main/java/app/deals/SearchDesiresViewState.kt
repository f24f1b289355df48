package app.deals

import app.dating.Desire
import kotlinx.collections.immutable.ImmutableSet

/** The search desires screen: the desires shown (after the query), the picks, the deal-breaker switch. */
data class SearchDesiresViewState(
    val desires: ImmutableSet<Desire>,
    val selectedDesires: ImmutableSet<Desire>,
    val isDealBreakerChecked: Boolean,
    val isLoading: Boolean,
    val isDealBreakerEnabled: Boolean,
)
