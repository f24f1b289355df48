package app.deals

import kotlinx.collections.immutable.ImmutableList

/**
 * Immutable lists keep each published snapshot from changing after emission.
 */
data class SearchSexualityViewState(
    val sexualityItems: ImmutableList<SearchListItemUiModel>,
    val selectedSexualities: ImmutableList<SearchListItemUiModel>,
    val isDealBreakerChecked: Boolean,
    val isLoading: Boolean,
    val isDealBreakerEnabled: Boolean)
