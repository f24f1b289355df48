/*
 * Input for UpdateSearchRolePreferencesAction: the replacement preference list and whether it is a
 * dealbreaker.
 */
package app.search.update

import app.dating.RolePreference
import kotlinx.collections.immutable.ImmutableList

data class UpdateSearchRolePreferencesParameters(
    val searchRolePreferences: ImmutableList<RolePreference>,
    val isDealBreaker: Boolean
)
