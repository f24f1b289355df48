/*
 * Command carrying a chosen RolePreference for the deals screen.
 */
package app.deals

import app.dating.RolePreference

data class OnRolePreferenceSelected(val rolePreference: RolePreference) : DealsCommandBase()
