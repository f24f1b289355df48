/*
 * A shared (Boolean) -> Unit callback that ignores its argument and does nothing.
 */
package app.ui.actions2

object NoOpBoolHandlerA : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // no-op
    }
}
