package app.deals

import kotlinx.collections.immutable.ImmutableList

/**
 * Same shape as SearchSexualityViewState; immutable lists keep published snapshots fixed.
 */
data class SearchRolePreferenceViewState(
    val rolePreferenceItems: ImmutableList<SearchListItemUiModel>,
    val selectedRolePreferences: ImmutableList<SearchListItemUiModel>,
    val isDealBreakerChecked: Boolean,
    val isLoading: Boolean,
    val isDealBreakerEnabled: Boolean)
