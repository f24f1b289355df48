package app.dating.likes

import kotlinx.collections.immutable.ImmutableList

/**
 * offered role items with texts, the chosen roles, and a loading flag
 */
internal data class LikeFiltersRolePreferenceViewState(
    val rolePreferenceItems: ImmutableList<RoleWithTitleAndDesc>,
    val selectedRolePreference: ImmutableList<Role>,
    val isLoading: Boolean
)
