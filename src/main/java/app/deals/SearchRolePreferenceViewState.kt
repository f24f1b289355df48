/*
 * Holds the role-preference screen's items, selection, deal-breaker flags and loading flag;
 * loadRolePreferencesTask fills the items and clears isLoading.
 */
package app.deals

import app.dating.RolePreference
import kotlinx.collections.immutable.ImmutableList

data class SearchRolePreferenceViewState(
    val rolePreferenceItems: ImmutableList<RolePreference>,
    val selectedRolePreferences: ImmutableList<RolePreference>,
    val isDealBreakerChecked: Boolean,
    val isLoading: Boolean,
    val isDealBreakerEnabled: Boolean)
