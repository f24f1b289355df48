/*
 * Role preference screen state: the offered items, the selected items, and whether loading is
 * underway.
 */
package app.dating.likes

import app.dating.RolePreference
import kotlinx.collections.immutable.ImmutableList

internal data class LikeFiltersRolePreferenceViewState(
    val rolePreferenceItems: ImmutableList<RolePreference>,
    val selectedRolePreference: ImmutableList<RolePreference>,
    val isLoading: Boolean
)
