/*
 * Holds one optional role preference, and null clears the user's preferences.
 */
package app.profile.update

import app.dating.RolePreference

public data class UpdateRolePreferenceParameters(
    val rolePreference: RolePreference?,
)
