/*
 * Forwards text and role edits to the ProfileViewModel: kind 0 sends OnUsernameChange and kind 1
 * sends OnBioChange. Any other kind, called through the Function1 entry, casts its argument to
 * RolePreference and sends OnRolePreferenceSelected.
 */
package navigation

import app.dating.RolePreference
import app.profile.OnBioChange
import app.profile.OnRolePreferenceSelected
import app.profile.OnUsernameChange
import app.profile.ProfileViewModel

internal class StringCallback(
    private val callback: ProfileViewModel,
    private val kind: Int
) : Function1<Any, Unit> {
    /**
     * When called directly with a string, every kind other than 0, including 2, sends OnBioChange.
     */
    operator fun invoke(value: String) {
        when (kind) {
            0 -> callback.send(OnUsernameChange(value))
            else -> callback.send(OnBioChange(value))
        }
    }

    override fun invoke(p1: Any) {
        when (kind) {
            1 -> invoke(p1 as String)
            0 -> invoke(p1 as String)
            else -> {
                val value = p1 as RolePreference
                callback.send(OnRolePreferenceSelected(value))
            }
        }
    }
}
