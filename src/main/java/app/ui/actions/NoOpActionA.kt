/*
 * A shared no-argument callback that returns Unit and does nothing.
 */
package app.ui.actions

internal object NoOpActionA : () -> Unit {
    override fun invoke() = Unit
}
