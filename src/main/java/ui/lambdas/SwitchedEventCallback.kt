/*
 * Binds a Partner and a callback into a no-argument function that passes the partner's id to the
 * callback when invoked.
 */
package ui.lambdas

import app.dating.Partner

internal class SwitchedEventCallback(
    private val callback: (Any?) -> Unit,
    private val event: Partner,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // The id is read from event at call time, not when this object is built.
            0 -> this.callback(this.event.id)
            else -> this.callback(this.event.id)
        }
    }
}
