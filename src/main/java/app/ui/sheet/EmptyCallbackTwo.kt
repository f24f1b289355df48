/*
 * A stateless callback object; invoking it has no effect.
 */
package app.ui.sheet

object EmptyCallbackTwo: () -> Unit {
    override fun invoke() {
        // Intentionally empty.
    }
}
