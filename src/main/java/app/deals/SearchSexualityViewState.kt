/*
 * Immutable state for a sexuality screen: offered items, chosen ones, deal-breaker checked and
 * enabled flags, and loading.
 */
package app.deals

import app.dating.Sexuality
import kotlinx.collections.immutable.ImmutableList

data class SearchSexualityViewState(
    val sexualityItems: ImmutableList<Sexuality>,
    val selectedSexualities: ImmutableList<Sexuality>,
    val isDealBreakerChecked: Boolean,
    val isLoading: Boolean,
    val isDealBreakerEnabled: Boolean)
