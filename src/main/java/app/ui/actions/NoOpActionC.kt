/*
 * A shared no-argument callback that returns Unit and does nothing.
 */
package app.ui.actions

internal object NoOpActionC : () -> Unit {
    override fun invoke() = Unit
}
