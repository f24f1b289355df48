/*
 * Carries one RolePreference, which may be null; equality follows its value.
 */
package app.profile

import app.dating.RolePreference

data class OnRolePreferenceSelected(val rolePreference: RolePreference?) : AnimateToContinuation()
