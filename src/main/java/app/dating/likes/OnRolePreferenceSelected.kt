/*
 * Dismiss event carrying the role preference the user picked.
 */
package app.dating.likes

import app.dating.RolePreference

data class OnRolePreferenceSelected(
    val rolePreference: RolePreference,
) : DismissEventBase()
