/*
 * Adapts a callback that takes Any to a typed one-argument callback, choosing the cast by the kind
 * number fixed at construction. A value of the wrong type throws ClassCastException.
 */
package app.settings

import app.dating.Desire
import app.dating.RolePreference
import app.permission.Denied
import app.permission.Granted
import app.profile.UserMatchItem
import ui.onboarding.PhoneNumber

// kind selects how the incoming value is cast before it is passed to the callback
class CallbackAdapter(
    private val callback: (Any) -> Unit,
    private val kind: Int
) : (Any) -> Unit {

    override fun invoke(v: Any) {
        // Any kind outside 0 to 9 reaches the last branch, which maps a Boolean to Granted when
        // true and Denied when false.
        when (kind) {
            0 -> callback(v as Boolean)
            1 -> callback(v as Boolean)
            2 -> callback(v as Desire)
            3 -> callback(v as RolePreference)
            4 -> callback(v as UserMatchItem)
            5 -> callback(v as String)
            6 -> callback(v as Boolean)
            7 -> {
                val selected = v as String
                // A 15-character string is forwarded, but a 16-character one is dropped without
                // calling the callback.
                if (selected.length <= 15) callback(selected)
            }
            8 -> callback(v as PhoneNumber)
            9 -> callback(v as String)
            else -> callback(if (v as Boolean) Granted else Denied)
        }
    }
}
