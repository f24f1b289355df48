/*
 * Shared no-op listener for callbacks that take one Int; it ignores its argument.
 */
package app.ui.events

object EmptyIntAction : (Int) -> Unit {
    override fun invoke(iValue: Int) {
    }
}
