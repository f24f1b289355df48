/*
 * A stateless callback object; invoking it does nothing.
 */
package app.ui.sheet

object EmptyCallbackOne: () -> Unit {
    override fun invoke() {
        // Intentionally empty.
    }
}
