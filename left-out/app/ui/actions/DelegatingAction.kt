/*
 * Calls the stored action with the stored target item when invoked.
 */
package app.ui.actions

import app.profile.UserMatchItem

internal class DelegatingAction(
    private val action: (UserMatchItem) -> Unit,
    private val target: UserMatchItem,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Every value of kind leads to the same call.
            0 -> action(target)
            else -> action(target)
        }
    }
}
